/*
 * Checks that PaymentMethods parses a provider array, skipping bad entries, and writes back an
 * array that stays the same after another parse.
 */
package com.dorsavia.passenger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {

    @Test
    public void parsesEnabledAndDisabledEntriesAndWritesThemBack() throws Exception {
        PaymentMethods methods = new PaymentMethods();
        // The string "junk" and the object without "type" are bad entries, paypal appears twice,
        // "payu" carries an extra key and "bank" is an unknown type.
        methods.parsePaymentMethods(new JSONArray("[{\"type\":\"cash\"},{\"type\":\"paypal\"},\"junk\",{\"id\":1},"
                + "{\"type\":\"paypal_disabled\"},{\"type\":\"payu\",\"key\":\"k\"},{\"type\":\"bank\"}]"));
        assertTrue(methods.getCashMethod().isEnabled());
        assertFalse("the last entry of a provider wins", methods.getPaypalMethod().isEnabled());
        assertFalse(methods.getBraintreeMethod().isEnabled());
        JSONArray written = new JSONArray();
        methods.fillJsonArray(written);
        // The output follows a fixed provider order, not the input order: providers never
        // mentioned are written as "_disabled", "bank" is dropped, and payu keeps its key.
        assertEquals("[{\"type\":\"braintree_disabled\"},{\"type\":\"cash\"},{\"type\":\"paypal_disabled\"},"
                + "{\"type\":\"payu\",\"key\":\"k\"},{\"type\":\"other_disabled\"}]", written.toString());
        PaymentMethods restored = new PaymentMethods();
        restored.parsePaymentMethods(written);
        JSONArray again = new JSONArray();
        restored.fillJsonArray(again);
        // Parsing the written array and writing it again yields the same text.
        assertEquals(written.toString(), again.toString());
    }
}
