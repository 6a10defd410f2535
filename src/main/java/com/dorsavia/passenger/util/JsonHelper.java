/*
 * Static readers that turn optional JSON values into Java values, giving null or a fallback
 * instead of throwing.
 */
package com.dorsavia.passenger.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads values from JSON objects.
 */
public class JsonHelper {


    /** Gets the value under key as text.
     * @return null when the key is missing or holds JSON null.
     */
    public static String getString(JSONObject json, String key) {
        // Any other value becomes its text through toString, so 4711 gives "4711" and a nested
        // object gives its JSON text.
        return json.isNull(key) ? null : json.opt(key).toString();
    }


    /** Gets the value under key as a boolean ("true"/"false" strings included), else fallback.
     */
    public static boolean getBoolean(JSONObject json, String key, boolean fallback) {
        return json.optBoolean(key, fallback);
    }


    /** Gets the array under key as strings.
     * @return null when the value is not an array.
     */
    public static String[] getStringArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            // Non-string elements come back as text, for example 3 becomes "3".
            values[i] = array.optString(i);
        }
        return values;
    }
}
