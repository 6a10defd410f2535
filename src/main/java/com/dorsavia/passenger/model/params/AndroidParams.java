/*
 * Mutable set of Android-side fleet values. applyDefaults resets a target, updateFromJson then
 * overlays only the keys the server sends, and writeJson stores the current values under the same
 * keys so a later updateFromJson can read them back.
 */
package com.dorsavia.passenger.model.params;

import com.dorsavia.passenger.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** The fleet's parameters for Android apps, under "android".
 */
public class AndroidParams {


    private String stringOne, stringTwo, stringThree, stringFour;
    private boolean flag;


    /** Sets the target's defaults.
     */
    public void applyDefaults(AndroidParams target) {
        // Writes the fields of the object passed in; this object changes only when it is itself
        // the target.
        target.stringOne = null;
        target.stringTwo = null;
        target.stringThree = null;
        target.stringFour = null;
        target.flag = false;
    }


    /** Reads each key present; null JSON changes nothing.
     */
    public void updateFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // A present key overwrites the field, and a JSON null clears the string to null.
        if (json.has("string_one")) stringOne = JsonHelper.getString(json, "string_one");
        if (json.has("string_two")) stringTwo = JsonHelper.getString(json, "string_two");
        if (json.has("string_three")) stringThree = JsonHelper.getString(json, "string_three");
        if (json.has("string_four")) stringFour = JsonHelper.getString(json, "string_four");
        // The current value is the fallback, so a value that is neither a boolean nor a true/false
        // string leaves the flag unchanged.
        if (json.has("flag")) flag = JsonHelper.getBoolean(json, "flag", flag);
    }


    /** Writes every value under the keys updateFromJson reads.
     */
    public void writeJson(JSONObject json) throws JSONException {
        // JSONObject.put with a null value removes the key, so unset strings are left out and a
        // later read keeps whatever those fields held.
        json.put("string_one", stringOne);
        json.put("string_two", stringTwo);
        json.put("string_three", stringThree);
        json.put("string_four", stringFour);
        json.put("flag", flag);
    }


    public String getStringOne() {
        return stringOne;
    }


    public String getStringTwo() {
        return stringTwo;
    }


    public String getStringThree() {
        return stringThree;
    }


    public String getStringFour() {
        return stringFour;
    }


    public boolean isFlag() {
        return flag;
    }
}
