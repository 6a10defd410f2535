/*
 * Base of the payment providers. Each subclass fixes a type name, populateFrom stores the server's
 * entry, and both isEnabled and toJson read that stored entry.
 */
package com.dorsavia.passenger.model.payment;

import java.util.Collections;

import org.json.JSONObject;

/** One payment provider, enabled by an entry of its plain type and disabled by its "_disabled" type.
 */
public abstract class PaymentMethod {


    /** The provider's plain type name.
     */
    private final String type;


    /** The last entry received, null before any.
     */
    private JSONObject entry;


    protected PaymentMethod(String type) {
        this.type = type;
    }


    /** Takes the provider's entry as the server sends it.
     */
    public void populateFrom(JSONObject entry) {
        this.entry = entry;
    }


    public boolean isEnabled() {
        // Only an exact match counts: for type x, an entry typed x is enabled, while x_disabled,
        // another type or no entry is not.
        return entry != null && type.equals(entry.optString("type"));
    }


    /** (SERIALIZE) Gives back the entry as parsed, or a disabled entry before any.
     */
    public JSONObject toJson() {
        // Returns the stored entry object itself; before any entry arrives it builds a fresh
        // disabled entry, which isEnabled would reject.
        return entry != null ? entry : new JSONObject(Collections.singletonMap("type", type + "_disabled"));
    }
}
