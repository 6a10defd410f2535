package com.dorsavia.passenger.model;

import android.text.TextUtils;

import com.dorsavia.passenger.util.ErrorLogger;
import com.dorsavia.passenger.util.JsonHelper;

import org.icesmexico.android.passenger.R;
import org.json.JSONException;
import org.json.JSONObject;

import utilslib.LogUtils;

/**
 * Represents a credit card.
 */
public class CreditCard {
    /**
     * Every string field must be non-empty for populateFrom to succeed.
     */
    private String cardholderName, maskedNumber, token, cardType, expirationDate;
    /**
     * Both flags stay false unless the json provides them.
     */
    private boolean isDefault, isExpired;

    /**
     * Instances are created through create()
     */
    private CreditCard() {
    }

    /**
     * Instantiates a new CreditCard from a json definition.
     * Parsing failures result in null being returned.
     */
    public static CreditCard create(JSONObject json) {
        CreditCard card = new CreditCard();
        if (!card.populateFrom(json)) {
            LogUtils.error("invalid json provided, cannot create instance from it");
            return null;
        } else {
            return card;
        }
    }

    /**
     * Serializes this card into a json object
     *
     * @return a json representation of this class
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Keys match the ones populateFrom reads, so serialized cards parse back.
            json.put("cardholderName", getCardholderName());
            json.put("maskedNumber", getMaskedNumber());
            json.put("token", getToken());
            json.put("cardType", getCardType());
            json.put("expirationDate", getExpirationDate());
            json.put("expired", isExpired());
            json.put("default", isDefault());
        } catch (JSONException e) {
            LogUtils.error("serialization failed");
            ErrorLogger.log(e, "serialization failed");
            return null;
        }
        return json;
    }

    /**
     * Attempts to parse a Json definition of a card
     *
     * @param json to parse
     * @return false if the json is null or a required field is missing or empty, true otherwise
     */
    public boolean populateFrom(JSONObject json) {
        if (json != null) {
            // the card data may be wrapped in a "card" object
            if (json.has("card")) {
                // A "card" key whose value is not an object fails the parse.
                json = json.optJSONObject("card");
                if (json == null) {
                    LogUtils.error("received invalid data");
                    return false;
                }
            }
            // data
            if (json.has("cardholderName")) {
                // holder name
                if (!setCardholderName(JsonHelper.getString(json, "cardholderName"))) {
                    // Both spellings of the holder name are accepted, with "cardholderName"
                    // checked first. A missing or empty name fails.
                    return false;
                }
            } else if (json.has("cardHolderName")) {
                // holder name
                if (!setCardholderName(JsonHelper.getString(json, "cardHolderName"))) {
                    return false;
                }
            } else {
                return false;
            }
            // token
            if (!setToken(JsonHelper.getString(json, "token"))) {
                // long?
                long token = json.optLong("token", -1);
                if (token < 0 || !setToken(Long.toString(token))) {
                    return false;
                }
            }
            // masked number
            if (!setMaskedNumber(JsonHelper.getString(json, "maskedNumber"))) {
                // Fields are set one by one. When a later check fails, the earlier fields remain
                // set on this instance.
                return false;
            }
            // card type
            if (!setCardType(JsonHelper.getString(json, "cardType"))) {
                return false;
            }
            // expiration date
            if (!setExpirationDate(JsonHelper.getString(json, "expirationDate"))) {
                return false;
            }
            // default
            if (json.has("default")) {
                // Optional flags. A non-boolean value reads as false.
                setDefault(json.optBoolean("default", false));
            }
            // expired
            if (json.has("expired")) {
                setExpired(json.optBoolean("expired", false));
            }
            return true;
        }
        return false;
    }

    /**
     * @return true if the card has a non-empty string as it's holder's name, false otherwise
     */
    public boolean hasCardholderName() {
        return !TextUtils.isEmpty(cardholderName);
    }

    /**
     * @return the card's holder name
     */
    public String getCardholderName() {
        return cardholderName;
    }

    /**
     * @param cardholderName to set
     * @return true if the set succeeds, false otherwise
     */
    public boolean setCardholderName(String cardholderName) {
        // Null or empty input is rejected and the previous value is kept. The other setters follow
        // the same rule.
        if (TextUtils.isEmpty(cardholderName)) {
            return false;
        } else {
            this.cardholderName = cardholderName;
        }
        return true;
    }

    /**
     * @return true if the card has a non-empty string representing the masked number, false otherwise
     */
    public boolean hasMaskedNumber() {
        return !TextUtils.isEmpty(maskedNumber);
    }

    /**
     * @return the masked number of this card
     */
    public String getMaskedNumber() {
        return maskedNumber;
    }

    /**
     * @param maskedNumber to link this card to
     * @return true if the set succeeds, false otherwise
     */
    public boolean setMaskedNumber(String maskedNumber) {
        if (TextUtils.isEmpty(maskedNumber)) {
            return false;
        } else {
            this.maskedNumber = maskedNumber;
        }
        return true;
    }

    /**
     * @return the token identifying this card
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token to set to
     * @return true if the set succeeds, false otherwise
     */
    public boolean setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            this.token = token;
        }
        return true;
    }

    /**
     * @return true if the card has the specified card type, false otherwise
     */
    public boolean hasCardType() {
        return !TextUtils.isEmpty(cardType);
    }

    /**
     * @return the card type of this card
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * @param cardType to link to this card
     * @return true if the set succeeds, false otherwise
     */
    public boolean setCardType(String cardType) {
        if (TextUtils.isEmpty(cardType)) {
            return false;
        } else {
            this.cardType = cardType;
        }
        return true;
    }

    /**
     * @return the expiration date of this card
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * @param expirationDate to set
     * @return true if the set succeeds, false otherwise
     */
    public boolean setExpirationDate(String expirationDate) {
        if (TextUtils.isEmpty(expirationDate)) {
            return false;
        } else {
            this.expirationDate = expirationDate;
        }
        return true;
    }

    /**
     * @return true if this is the default card, false otherwise
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Sets whether to mark this card as being the default card
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * @return true if this card is expired, false otherwise
     */
    public boolean isExpired() {
        return isExpired;
    }

    /**
     * Sets whether this card is expired
     */
    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    /**
     * Attempts to retrieve the card token from the specified json definition of a card
     *
     * @param json to parse
     * @return the token of a card, or null if none is found
     */
    public static String extractToken(JSONObject json) {
        if (json != null) {
            // the card data may be wrapped in a "card" object
            if (json.has("card")) {
                json = json.optJSONObject("card");
            }
            if (json != null) {
                // token
                String token = json.optString("token");
                if (!TextUtils.isEmpty(token)) {
                    return token;
                }
                // long?
                long longToken = json.optLong("token", -1);
                if (longToken >= 0) {
                    return Long.toString(longToken);
                }
            }
        }
        // Every path that has not returned a token by now ends here with null.
        LogUtils.error("Cannot pick token from the given json");
        return null;
    }

    /**
     * Returns the icon specific to this card
     *
     * @return a drawable resource id representing this card's icon
     */
    public int getCardIconResource() {
        int resourceId = R.drawable.ic_credit_card_generic_black;
        // Card type names are matched exactly and case-sensitively. Unknown types keep the generic
        // icon.
        if (hasCardType()) {
            String cardType = getCardType();
            if (cardType.equals("MasterCard")) {
                resourceId = R.drawable.ic_credit_card_master_card;
            } else if (cardType.equals("American Express")) {
                resourceId = R.drawable.ic_credit_card_amex;
            } else if (cardType.equals("Visa")) {
                resourceId = R.drawable.ic_credit_card_visa;
            } else if (cardType.equals("JCB")) {
                resourceId = R.drawable.ic_credit_card_jcb;
            } else if (cardType.equals("Maestro")) {
                resourceId = R.drawable.ic_credit_card_maestro;
            } else if (cardType.equals("Diners Club")) {
                resourceId = R.drawable.ic_credit_card_diners_club;
            }
        }
        return resourceId;
    }

    /**
     * Returns the card number masked except for its last 4 digits
     */
    public String getDisplayNumber() {
        // The prefix always shows three masked groups. Only the last four characters of
        // maskedNumber are appended, e.g. "411111******1111" gives "**** **** **** 1111". A
        // shorter or missing number leaves just the prefix.
        String displayNumber = "**** **** **** ";
        if (hasMaskedNumber()) {
            String maskedNumber = getMaskedNumber();
            if (maskedNumber.length() >= 4) {
                displayNumber += maskedNumber.substring(maskedNumber.length() - 4);
            }
        }
        return displayNumber;
    }
}
