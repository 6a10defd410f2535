/*
 * Keeps one payment method object for each of five kinds (Braintree, cash, PayPal, PayU, other),
 * all created in the constructor, so the fields are never null. parsePaymentMethods() reads an
 * array of entries and hands each one to the matching object by its type string. fillJsonArray()
 * writes the five objects back out in a fixed order, whatever was parsed.
 */
package com.dorsavia.passenger.model;

import com.dorsavia.passenger.model.payment.BraintreeMethod;
import com.dorsavia.passenger.model.payment.CashMethod;
import com.dorsavia.passenger.model.payment.OtherMethod;
import com.dorsavia.passenger.model.payment.PaypalMethod;
import com.dorsavia.passenger.model.payment.PayuMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethods {

    /**
     * Each kind has a plain and a _disabled type string, and both route to the same method object,
     * which is given the whole entry, type included.
     */
    public static String BRAINTREE = "braintree";
    public static String BRAINTREE_DISABLED = "braintree_disabled";
    public static String CASH = "cash";
    public static String CASH_DISABLED = "cash_disabled";
    public static String PAYPAL = "paypal";
    public static String PAYPAL_DISABLED = "paypal_disabled";
    public static String PAYU = "payu";
    public static String PAYU_DISABLED = "payu_disabled";
    public static String OTHER = "other";
    public static String OTHER_DISABLED = "other_disabled";

    private BraintreeMethod braintreeMethod;
    private CashMethod cashMethod;
    private PaypalMethod paypalMethod;
    private PayuMethod payuMethod;
    private OtherMethod otherMethod;

    public PaymentMethods(){
        this.braintreeMethod = new BraintreeMethod();
        this.cashMethod = new CashMethod();
        this.paypalMethod = new PaypalMethod();
        this.payuMethod = new PayuMethod();
        this.otherMethod = new OtherMethod();
    }

    /**
     * Entries with no "type" key or an unknown type are skipped. A JSONException on one entry,
     * such as a non-object element, is printed and the loop goes on to the next, so the other
     * entries are still applied. Two entries of the same kind are both passed to the same object,
     * in array order.
     */
    public void parsePaymentMethods(JSONArray json) {

        for (int i = 0; i < json.length(); i++) {
            try {
                String type;
                JSONObject object = json.getJSONObject(i);

                if (object.has("type")) {
                    type = object.getString("type");
                } else {
                    continue;
                }

                if (type.equals(BRAINTREE) || type.equals(BRAINTREE_DISABLED)) {
                    braintreeMethod.populateFrom(object);
                } else if (type.equals(CASH) || type.equals(CASH_DISABLED)) {
                    cashMethod.populateFrom(object);
                } else if (type.equals(PAYPAL) || type.equals(PAYPAL_DISABLED)) {
                    paypalMethod.populateFrom(object);
                } else if (type.equals(PAYU) || type.equals(PAYU_DISABLED)) {
                    payuMethod.populateFrom(object);
                } else if (type.equals(OTHER) || type.equals(OTHER_DISABLED)) {
                    otherMethod.populateFrom(object);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends to whatever the array already holds, always five values, in the order Braintree,
     * cash, PayPal, PayU, other.
     */
    public void fillJsonArray(JSONArray array){

        array.put(braintreeMethod.toJson());
        array.put(cashMethod.toJson());
        array.put(paypalMethod.toJson());
        array.put(payuMethod.toJson());
        array.put(otherMethod.toJson());
    }

    public BraintreeMethod getBraintreeMethod() {
        return braintreeMethod;
    }

    public CashMethod getCashMethod() {
        return cashMethod;
    }

    public PaypalMethod getPaypalMethod() {
        return paypalMethod;
    }

    public OtherMethod getOtherMethod() {
        return otherMethod;
    }
}
