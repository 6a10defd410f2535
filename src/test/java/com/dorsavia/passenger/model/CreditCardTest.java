/*
 * Tests CreditCard parsing from server JSON, its own JSON round trip, the required fields and the
 * icon chosen for each card type.
 */
package com.dorsavia.passenger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditCardTest {

    /**
     * Builds a bare card object. The holder key is a parameter so that both the cardHolderName and
     * cardholderName spellings are tested, and the token may be a number or text.
     */
    private static JSONObject card(String holderKey, Object token) throws Exception {
        return new JSONObject().put(holderKey, "Ann Lee").put("token", token).put("maskedNumber", "411111******1111")
                .put("cardType", "Visa").put("expirationDate", "12/30");
    }

    @Test
    public void createsFromServerJsonAndParsesItsOwnJsonBack() throws Exception {
        // The card is wrapped under card with a numeric token, which getToken must return as text.
        CreditCard card = CreditCard.create(new JSONObject().put("card", card("cardHolderName", 98765).put("default", true)));
        assertEquals("Ann Lee", card.getCardholderName());
        assertEquals("98765", card.getToken());
        assertTrue(card.isDefault());
        assertFalse(card.isExpired());
        assertEquals("**** **** **** 1111", card.getDisplayNumber());
        // Parsing the card's own JSON must reproduce that JSON exactly.
        assertEquals(card.toJson().toString(), CreditCard.create(card.toJson()).toJson().toString());
        assertEquals("tok-1", CreditCard.extractToken(new JSONObject().put("card", card("cardholderName", "tok-1"))));
    }

    @Test
    public void missingOrEmptyRequiredFieldGivesNull() throws Exception {
        JSONObject noHolder = card("cardholderName", "t");
        noHolder.remove("cardholderName");
        assertNull(CreditCard.create(null));
        // A bare object is accepted, as the icon test relies on, so the null here comes only from
        // the missing holder.
        assertNull(CreditCard.create(noHolder));
        assertNull(CreditCard.create(card("cardholderName", "t").put("maskedNumber", "")));
        // A card key holding a string instead of an object must give null, not an exception.
        assertNull(CreditCard.create(new JSONObject().put("card", "not an object")));
        assertNull(CreditCard.extractToken(new JSONObject().put("card", "x")));
    }

    @Test
    public void eachCardTypeHasItsOwnIconThatLoads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Set<Integer> icons = new HashSet<>();
        for (String type : new String[] {"MasterCard", "American Express", "Visa", "JCB", "Maestro", "Diners Club", "visa"}) {
            int icon = CreditCard.create(card("cardholderName", "t").put("cardType", type)).getCardIconResource();
            assertNotNull(context.getDrawable(icon));
            icons.add(icon);
        }
        // Seven distinct ids are expected, so the lowercase visa gets a different icon from Visa.
        assertEquals(7, icons.size());
    }
}
