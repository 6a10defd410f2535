package com.dorsavia.passenger.model;

import com.dorsavia.passenger.util.ErrorLogger;
import com.dorsavia.passenger.util.JsonHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import utilslib.CurrencyUtils;
import utilslib.LogUtils;

/**
 * Represents prices at the app level.
 *
 * Each price has an amount and a currency
 */
public class Price {
    private double amount;
    private String currency;

    /**
     * Used by create() before the data is parsed
     */
    private Price() {
    }

    /**
     * Stores the values unchecked, so currency may be null here.
     */
    public Price(double amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * Creates a new instance from the specified Json object, or returns null if it cannot be parsed
     */
    public static Price create(JSONObject json) {
        // Returns null when "value" is missing or not numeric.
        Price price = new Price();
        if (!price.populateFrom(json)) {
            return null;
        } else {
            return price;
        }
    }

    /**
     * (SERIALIZE) Converts and returns this price into a JSON equivalent
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Uses the same keys populateFrom reads, so the output parses back into an equal
            // Price.
            json.put("value", getAmount());
            json.put("currency", getCurrency());
        } catch (JSONException e) {
            LogUtils.error("serialization failed");
            ErrorLogger.log(e, "serialization failed");
            return null;
        }
        return json;
    }

    /**
     * Parses the given json objects for data
     */
    public boolean populateFrom(JSONObject json) {
        if (json != null) {
            // value
            if (!json.has("value")) {
                LogUtils.error("value missing");
                return false;
            } else {
                // A numeric string such as "12.5" is accepted. Anything that does not parse yields
                // NaN and is rejected.
                double value = json.optDouble("value");
                if (Double.isNaN(value)) {
                    LogUtils.error("invalid value");
                    return false;
                } else {
                    setAmount(value);
                }
            }
            // currency
            setCurrency(JsonHelper.getString(json, "currency"));
            // done
            return true;
        }
        return false;
    }

    /**
     * Getters and setters
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Checks whether this and the other object has exactly the same amount and currency
     */
    public boolean isSameAs(Price other) {
        if (other != null) {
            // Equality is by serialized text, so currency codes must match exactly, including
            // case.
            return this.toJson().toString().equals(other.toJson().toString());
        }
        return false;
    }

    /**
     * Converts the passed amount into a currency formatted string
     *
     * @param amount to format; 0.0 formats this price's own amount
     * @return a currency formatted string built from the passed amount
     */
    public String formatAmount(double amount) {
        // Zero works as a "use my own amount" marker. Price(12.5, "GBP").formatAmount(0.0) formats
        // 12.5, so a zero argument only formats as zero when this price is zero.
        if (0.0 == amount) {
            amount = getAmount();
        }
        return CurrencyUtils.format(Locale.getDefault(), amount, getCurrency());
    }
}
