/*
 * Mutable set of mobile-app fleet values. applyDefaults gives the starting values, updateFromJson
 * overlays the keys the server sends, and writeJson writes everything back under the same keys.
 * Unreadable values mostly keep the current value, and payment entries go to the shared
 * PaymentMethods object. applyDefaults must have run on an instance before payment_mode or
 * dropoff_mode is read and before writeJson, because both use the enum fields.
 */
package com.dorsavia.passenger.model.params;

import android.text.TextUtils;

import com.dorsavia.passenger.constant.CommonParams;
import com.dorsavia.passenger.model.PaymentMethods;
import com.dorsavia.passenger.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utilslib.LogHelper;

/** The fleet's parameters for mobile apps, under "mobile".
 */
public class MobileParams {


    /** The payment methods the fleet offers, under "payment_methods".
     */
    public final PaymentMethods paymentMethods = new PaymentMethods();


    /**
     * Boolean switches, each read from the snake_case key of the same name; all start false.
     */
    private boolean featureEnabled, flag, toggle, booleanOption, setting, luggageOption, booleanFlag, flagFour, flagFive;
    /**
     * Unlike the other switches this one starts true, and an unreadable JSON value turns it on
     * instead of keeping the current value.
     */
    private boolean luggageAdjustmentOptionEnabled;
    /**
     * Text values, which a JSON null clears; format is the template that format() fills.
     */
    private String featureLabel, label, token, stringOne, stringTwo, format;
    /**
     * Fares are taken as sent, with no range check; both start at 0.
     */
    private double baseFare, perKmFare;
    /**
     * Read with optInt, which keeps the old value for non-numeric text and truncates a decimal, so
     * 2.9 becomes 2.
     */
    private int maxPassengerCount, maxLuggageCount;
    /**
     * readEnum takes the enum class from the current value, so this field and dropoffMode must be
     * non-null before they are read.
     */
    private CommonParams.PAYMENT_MODE paymentMode;
    private CommonParams.DROPOFF_MODE_BOOLEAN dropoffMode;


    /** Sets the target's defaults.
     */
    public void applyDefaults(MobileParams target) {
        target.featureEnabled = false;
        target.flag = false;
        target.toggle = false;
        target.booleanOption = false;
        target.setting = false;
        target.luggageOption = false;
        target.booleanFlag = false;
        target.flagFour = false;
        target.flagFive = false;
        target.luggageAdjustmentOptionEnabled = true;
        target.featureLabel = null;
        target.label = null;
        target.token = null;
        target.stringOne = null;
        target.stringTwo = null;
        // With this template, format("a", "b", "c") returns "a b c".
        target.format = "%s %s %s";
        target.baseFare = 0;
        target.perKmFare = 0;
        target.maxPassengerCount = 0;
        target.maxLuggageCount = 0;
        target.paymentMode = CommonParams.PAYMENT_MODE.PREPAID;
        target.dropoffMode = CommonParams.DROPOFF_MODE_BOOLEAN.DISABLED;
    }


    /** Reads each key present; null JSON changes nothing.
     */
    public void updateFromJson(JSONObject json) {
        // Every key is checked with has first, so keys the server leaves out keep what
        // applyDefaults or an earlier update set.
        if (json == null) {
            return;
        }
        if (json.has("feature_enabled")) featureEnabled = JsonHelper.getBoolean(json, "feature_enabled", featureEnabled);
        if (json.has("flag")) flag = JsonHelper.getBoolean(json, "flag", flag);
        if (json.has("toggle")) toggle = JsonHelper.getBoolean(json, "toggle", toggle);
        if (json.has("boolean_option")) booleanOption = JsonHelper.getBoolean(json, "boolean_option", booleanOption);
        if (json.has("setting")) setting = JsonHelper.getBoolean(json, "setting", setting);
        if (json.has("luggage_option")) luggageOption = JsonHelper.getBoolean(json, "luggage_option", luggageOption);
        if (json.has("boolean_flag")) booleanFlag = JsonHelper.getBoolean(json, "boolean_flag", booleanFlag);
        if (json.has("flag_four")) flagFour = JsonHelper.getBoolean(json, "flag_four", flagFour);
        if (json.has("flag_five")) flagFive = JsonHelper.getBoolean(json, "flag_five", flagFive);
        if (json.has("luggage_adjustment_option_enabled")) {
            // The fallback here is true rather than the current value: with the option off,
            // {"luggage_adjustment_option_enabled": "yes"} turns it on.
            setLuggageAdjustmentOptionEnabled(JsonHelper.getBoolean(json, "luggage_adjustment_option_enabled", true));
        }
        // JsonHelper.getString returns text for any value, so a number 5 becomes "5".
        if (json.has("feature_label")) featureLabel = JsonHelper.getString(json, "feature_label");
        if (json.has("label")) label = JsonHelper.getString(json, "label");
        if (json.has("token")) token = JsonHelper.getString(json, "token");
        if (json.has("string_one")) stringOne = JsonHelper.getString(json, "string_one");
        if (json.has("string_two")) stringTwo = JsonHelper.getString(json, "string_two");
        if (json.has("format")) format = JsonHelper.getString(json, "format");
        if (json.has("base_fare")) baseFare = json.optDouble("base_fare", baseFare);
        if (json.has("per_km_fare")) perKmFare = json.optDouble("per_km_fare", perKmFare);
        if (json.has("max_passenger_count")) maxPassengerCount = json.optInt("max_passenger_count", maxPassengerCount);
        if (json.has("max_luggage_count")) maxLuggageCount = json.optInt("max_luggage_count", maxLuggageCount);
        // Enum keys must match a constant name exactly: "PREPAID" is read, while "prepaid" is
        // logged and the old mode is kept.
        if (json.has("payment_mode")) paymentMode = readEnum(json, "payment_mode", paymentMode);
        if (json.has("dropoff_mode")) dropoffMode = readEnum(json, "dropoff_mode", dropoffMode);
        // optJSONArray gives null when the key is missing or holds no array, and then the payment
        // methods stay as they were.
        JSONArray methods = json.optJSONArray("payment_methods");
        if (methods != null) {
            paymentMethods.parsePaymentMethods(methods);
        }
    }


    /** Reads an enum by its name, keeping the current value for an unknown name.
     */
    private static <E extends Enum<E>> E readEnum(JSONObject json, String key, E current) {
        try {
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant,
            // and that is caught below.
            return Enum.valueOf(current.getDeclaringClass(), json.optString(key));
        } catch (IllegalArgumentException e) {
            LogHelper.warn("[MOBILEPARAMS] unknown " + key + ": " + json.optString(key));
            return current;
        }
    }


    /** Writes every value under the keys updateFromJson reads.
     */
    public void writeJson(JSONObject json) throws JSONException {
        // Keys match updateFromJson one for one, so reading this output back restores every field
        // except null strings, which put leaves out.
        json.put("feature_enabled", featureEnabled);
        json.put("flag", flag);
        json.put("toggle", toggle);
        json.put("boolean_option", booleanOption);
        json.put("setting", setting);
        json.put("luggage_option", luggageOption);
        json.put("boolean_flag", booleanFlag);
        json.put("flag_four", flagFour);
        json.put("flag_five", flagFive);
        json.put("luggage_adjustment_option_enabled", luggageAdjustmentOptionEnabled);
        json.put("feature_label", featureLabel);
        json.put("label", label);
        json.put("token", token);
        json.put("string_one", stringOne);
        json.put("string_two", stringTwo);
        json.put("format", format);
        json.put("base_fare", baseFare);
        json.put("per_km_fare", perKmFare);
        json.put("max_passenger_count", maxPassengerCount);
        json.put("max_luggage_count", maxLuggageCount);
        // Enums are stored by constant name, the form readEnum parses back.
        json.put("payment_mode", paymentMode.name());
        json.put("dropoff_mode", dropoffMode.name());
        // A fresh array is filled by the payment methods and written even when it stays empty.
        JSONArray methods = new JSONArray();
        paymentMethods.fillJsonArray(methods);
        json.put("payment_methods", methods);
    }


    public boolean isFeatureEnabled() {
        return featureEnabled;
    }


    public String getFeatureLabel() {
        return featureLabel;
    }


    public boolean isFlag() {
        return flag;
    }


    public String getLabel() {
        return label;
    }


    public boolean isToggle() {
        return toggle;
    }


    public String getToken() {
        return token;
    }


    public double getBaseFare() {
        return baseFare;
    }


    public double getPerKmFare() {
        return perKmFare;
    }


    public CommonParams.PAYMENT_MODE getPaymentMode() {
        return paymentMode;
    }


    public int getMaxPassengerCount() {
        return maxPassengerCount;
    }


    public int getMaxLuggageCount() {
        return maxLuggageCount;
    }


    public CommonParams.DROPOFF_MODE_BOOLEAN getDropoffMode() {
        return dropoffMode;
    }


    public boolean isBooleanOption() {
        return booleanOption;
    }


    public boolean isSetting() {
        return setting;
    }


    public boolean isLuggageOption() {
        return luggageOption;
    }


    public boolean isBooleanFlag() {
        return booleanFlag;
    }


    public boolean isFlagFour() {
        return flagFour;
    }


    public boolean isFlagFive() {
        return flagFive;
    }


    public boolean hasStringOne() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(stringOne);
    }


    public String getStringOne() {
        return stringOne;
    }


    public String getStringTwo() {
        return stringTwo;
    }


    /** Tells whether the luggage adjustment option is on.
     */
    public boolean isLuggageAdjustmentOptionEnabled() {
        return luggageAdjustmentOptionEnabled;
    }


    /** Turns the luggage adjustment option on or off.
     * @return true when the value has changed.
     */
    public boolean setLuggageAdjustmentOptionEnabled(boolean value) {
        // The comparison is made before the write, so the caller can tell whether anything
        // changed; updateFromJson ignores this result.
        boolean changed = luggageAdjustmentOptionEnabled != value;
        luggageAdjustmentOptionEnabled = value;
        return changed;
    }


    /** Fills the fleet's format template with the three strings.
     */
    public String format(String s1, String s2, String s3) {
        // Uses String.format with the default locale. Extra arguments are ignored, and a template
        // that needs more than three values or a wrong conversion throws an
        // IllegalFormatException.
        return String.format(format, s1, s2, s3);
    }
}
