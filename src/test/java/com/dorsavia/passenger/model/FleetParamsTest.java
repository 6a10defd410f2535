/*
 * Checks FleetParams under Robolectric: the values create() starts with, how updateFromJson reads
 * fields placed either under a "data" object or at the top level, and that toJson writes them back
 * in a form updateFromJson accepts again. Setters and updateFromJson return whether anything
 * changed or was accepted, and the chosen payment method comes from which providers the mobile
 * list enables.
 */
package com.dorsavia.passenger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorsavia.passenger.constant.CommonParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FleetParamsTest {

    /**
     * Builds a "mobile" object whose "payment_methods" array holds one {"type": ...} entry per
     * argument, in order, so a test can enable or disable a provider by name, such as "paypal" or
     * "paypal_disabled".
     */
    private static JSONObject mobile(String... paymentTypes) throws Exception {
        JSONArray methods = new JSONArray();
        for (String type : paymentTypes) methods.put(new JSONObject().put("type", type));
        return new JSONObject().put("payment_methods", methods);
    }

    @Test
    public void createGivesTheDefaults() {
        FleetParams fleet = FleetParams.create();
        assertEquals(256, fleet.getMaxNotesLength());
        assertEquals(8, fleet.getMaxVoucherLength());
        assertEquals(CommonParams.PAYMENT_MODE.PREPAID, fleet.getMobilePaymentMode());
        assertEquals(CommonParams.DROPOFF_MODE_BOOLEAN.DISABLED, fleet.getMobileDropoffMode());
        assertTrue(fleet.isLuggageAdjustmentOptionEnabled());
        // With no format set, the three arguments come back joined by single spaces.
        assertEquals("a b c", fleet.formatMobileString("a", "b", "c"));
        assertNull(fleet.getAndroidStringOne());
    }

    @Test
    public void readsTheResponseAndRestoresItFromItsOwnJson() throws Exception {
        // The values mix JSON types on purpose: the boolean is the string "true" and the token is
        // the number 77, so the assertions below show how each is coerced.
        JSONObject data = new JSONObject().put("moto", "Ride on").put("min_passenger_count", 2)
                .put("max_voucher_length", 12).put("booking_tracking_enabled", "true")
                .put("api_url", "https://api.example.test")
                .put("android", new JSONObject().put("string_three", "three").put("flag", true))
                .put("mobile", mobile("cash").put("base_fare", 3.5).put("payment_mode", "POSTPAID")
                        .put("dropoff_mode", "ENABLED").put("max_luggage_count", 4).put("string_one", "one")
                        .put("format", "%3$s-%1$s").put("flag_five", true).put("token", 77));
        FleetParams fleet = FleetParams.create();
        // The fields sit under "data" here, and the call returns true because the object was read.
        assertTrue(fleet.updateFromJson(new JSONObject().put("data", data)));
        assertEquals("Ride on", fleet.getMoto());
        assertEquals(2, fleet.getMinPassengerCount());
        assertEquals(12, fleet.getMaxVoucherLength());
        assertTrue(fleet.isBookingTrackingEnabled());
        assertEquals("three", fleet.getAndroidStringThree());
        assertTrue(fleet.isAndroidFlag());
        assertEquals(3.5, fleet.getMobileBaseFare(), 0);
        assertEquals(CommonParams.PAYMENT_MODE.POSTPAID, fleet.getMobilePaymentMode());
        assertEquals(CommonParams.DROPOFF_MODE_BOOLEAN.ENABLED, fleet.getMobileDropoffMode());
        assertEquals(4, fleet.getMobileMaxLuggageCount());
        assertTrue(fleet.hasMobileStringOne());
        // The "%3$s-%1$s" format picks the third and first arguments, so ("a", "b", "c") gives
        // "c-a" and "b" goes unused.
        assertEquals("c-a", fleet.formatMobileString("a", "b", "c"));
        assertTrue(fleet.isMobileFlagFive());
        assertEquals("77", fleet.getMobileToken());

        FleetParams restored = FleetParams.create();
        restored.updateFromJson(fleet.toJson());
        // Comparing the serialized text checks that toJson writes every field, including the
        // mobile payment list and format, in a shape that reads back to the same state.
        assertEquals(fleet.toJson().toString(), restored.toJson().toString());
        assertTrue(restored.isCashMethodEnabled());
        assertEquals("c-a", restored.formatMobileString("a", "b", "c"));
    }

    @Test
    public void partialOrInvalidJsonKeepsTheRest() throws Exception {
        FleetParams fleet = FleetParams.create();
        // A top-level "mobile" object without the "data" wrapper is read too.
        fleet.updateFromJson(new JSONObject().put("mobile", new JSONObject().put("payment_mode", "POSTPAID")));
        // An unknown payment mode makes the call return false and keeps POSTPAID from the previous
        // update.
        assertFalse(fleet.updateFromJson(new JSONObject().put("mobile", new JSONObject().put("payment_mode", "LATER"))));
        assertEquals(CommonParams.PAYMENT_MODE.POSTPAID, fleet.getMobilePaymentMode());
        // A "data" value that is not an object and a null argument are both rejected, and the
        // defaults stay as they were.
        assertFalse(fleet.updateFromJson(new JSONObject().put("data", "none")));
        assertFalse(fleet.updateFromJson(null));
        assertEquals(256, fleet.getMaxNotesLength());
    }

    @Test
    public void settersReportWhetherTheValueChanged() {
        FleetParams fleet = FleetParams.create();
        // Setters return true only when the stored value changes: "Go" twice gives true then
        // false, "" counts as a change that leaves hasMoto false, and null is refused.
        assertTrue(fleet.setMoto("Go"));
        assertFalse(fleet.setMoto("Go"));
        assertTrue(fleet.setMoto(""));
        assertFalse(fleet.hasMoto());
        assertFalse(fleet.setMoto(null));
        assertFalse(fleet.setMaxNotesLength(256));
        assertTrue(fleet.setMaxNotesLength(100));
        // On a fresh instance an empty API URL reports no change.
        assertFalse(fleet.setApiUrl(""));
        assertTrue(fleet.setLuggageAdjustmentOptionEnabled(false));
        assertFalse(fleet.setLuggageAdjustmentOptionEnabled(false));
    }

    @Test
    public void paymentMethodChoiceFollowsTheMobileList() throws Exception {
        FleetParams fleet = FleetParams.create();
        // With no methods counted, getPaymentMethod falls back to CASH.
        assertEquals(0, fleet.countPaymentMethods());
        assertEquals(CommonParams.PAYMENT_METHOD.CASH, fleet.getPaymentMethod());

        // "braintree" counts as the credit card method; with cash disabled, three methods are
        // counted and credit card is chosen ahead of PayPal and other.
        fleet.updateFromJson(new JSONObject().put("mobile", mobile("cash_disabled", "other", "braintree", "paypal")));
        assertFalse(fleet.isCashMethodEnabled());
        assertTrue(fleet.isCreditCardMethodEnabled());
        assertTrue(fleet.isPaypalMethodEnabled());
        assertTrue(fleet.isOtherPaymentMethodEnabled());
        assertEquals(3, fleet.countPaymentMethods());
        assertEquals(CommonParams.PAYMENT_METHOD.CREDIT_CARD, fleet.getPaymentMethod());

        // A later list that names only braintree changes just that entry, so PayPal and other stay
        // enabled and the choice moves to PayPal, then to OTHER once PayPal is disabled too.
        fleet.updateFromJson(new JSONObject().put("mobile", mobile("braintree_disabled")));
        assertEquals(CommonParams.PAYMENT_METHOD.PAYPAL, fleet.getPaymentMethod());
        fleet.updateFromJson(new JSONObject().put("mobile", mobile("paypal_disabled")));
        assertEquals(CommonParams.PAYMENT_METHOD.OTHER, fleet.getPaymentMethod());
    }

    @Test
    public void luggageAdjustmentOptionFollowsTheFleetJson() throws Exception {
        FleetParams fleet = FleetParams.create();
        assertTrue(fleet.updateFromJson(new JSONObject().put("luggage_adjustment_option_enabled", false)));
        assertFalse(fleet.isLuggageAdjustmentOptionEnabled());
    }

    @Test
    public void nameAndAccountAndBitcoinMethodsAreReadBack() throws Exception {
        FleetParams fleet = FleetParams.create();
        // With both top-level account and bitcoin flags on, two methods are counted and ACCOUNT is
        // chosen ahead of BITCOIN.
        assertTrue(fleet.updateFromJson(new JSONObject().put("name", "City Cabs")
                .put("account_payment_method_enabled", true).put("bitcoin_payment_method_enabled", true)));
        assertEquals("City Cabs", fleet.getName());
        assertEquals(2, fleet.countPaymentMethods());
        assertEquals(CommonParams.PAYMENT_METHOD.ACCOUNT, fleet.getPaymentMethod());

        FleetParams restored = FleetParams.create();
        restored.updateFromJson(fleet.toJson());
        // This partial update clears only the account flag, so the name restored from toJson stays
        // and the choice drops to BITCOIN.
        restored.updateFromJson(new JSONObject().put("account_payment_method_enabled", false));
        assertEquals("City Cabs", restored.getName());
        assertEquals(CommonParams.PAYMENT_METHOD.BITCOIN, restored.getPaymentMethod());
    }
}
