/*
 * Immutable latitude and longitude pair, read from and written to JSON objects under the keys lat
 * and lng.
 */
package com.dorsavia.passenger.model;

import com.dorsavia.passenger.util.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/** A point given by its latitude and longitude.
 */
public class GeoLocation {


    private final double lat, lng;


    private GeoLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }


    /** Creates a location from the "lat" and "lng" of the provided JSON.
     * @return null when the JSON is null or either value is missing or not a number.
     */
    public static GeoLocation create(JSONObject json) {
        if (json == null) {
            return null;
        }
        // optDouble signals a missing or unreadable value with NaN, which is why the check below
        // tests isNaN; for example {"lat": 51.5} alone gives null.
        double lat = json.optDouble("lat");
        double lng = json.optDouble("lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return null;
        }
        return new GeoLocation(lat, lng);
    }


    /** (SERIALIZE) Writes the same keys create reads.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // put rejects non-finite numbers with a JSONException; that case is logged and gives null
        // instead of a partly filled object.
        try {
            json.put("lat", lat);
            json.put("lng", lng);
        } catch (JSONException e) {
            ErrorLogger.log(e, "serialization failed");
            return null;
        }
        return json;
    }
}
