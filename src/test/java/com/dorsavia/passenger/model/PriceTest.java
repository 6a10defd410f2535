/*
 * Checks how Price is created from JSON, compared and formatted in the default locale.
 */
package com.dorsavia.passenger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceTest {

    @Test
    public void createsComparesAndFormatsForTheLocale() throws Exception {
        // The default locale is fixed to US so the symbols and separators below are predictable;
        // it is not reset afterwards.
        Locale.setDefault(Locale.US);
        Price price = Price.create(new JSONObject().put("value", "12.5").put("currency", "GBP"));
        assertEquals(12.5, price.getAmount(), 0);
        assertTrue(price.isSameAs(Price.create(price.toJson())));
        // The amounts match, so the false result comes from the lower-case "gbp" differing from
        // "GBP".
        assertFalse(price.isSameAs(new Price(12.5, "gbp")));
        // Passing 0.0 formats the price's own amount of 12.5, while 3 formats 3 itself.
        assertEquals("£12.50", price.formatAmount(0.0));
        assertEquals("£3.00", price.formatAmount(3));
        // Yen takes no decimal places, and the US locale adds the thousands separator.
        assertEquals("¥1,200", new Price(1200, "JPY").formatAmount(0.0));
    }

    @Test
    public void missingOrNonNumericValueGivesNull() throws Exception {
        // The "12.5" string above was parsed as a number; a missing value, the text "twelve" or a
        // null object each give null.
        assertNull(Price.create(new JSONObject().put("currency", "EUR")));
        assertNull(Price.create(new JSONObject().put("value", "twelve")));
        assertNull(Price.create(null));
    }
}
