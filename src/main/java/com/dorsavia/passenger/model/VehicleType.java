/*
 * Immutable vehicle type known only by its name, built from one server JSON object.
 */
package com.dorsavia.passenger.model;

import com.dorsavia.passenger.util.JsonHelper;

import org.json.JSONObject;

/** A type of vehicle the fleet offers.
 */
public class VehicleType {


    private final String name;


    private VehicleType(String name) {
        this.name = name;
    }


    /** Creates a vehicle type from the provided JSON.
     * @return null when the JSON is null or has no name.
     */
    public static VehicleType fromJson(JSONObject jsonObject) {
        // has is true for an explicit JSON null, so {"name": null} yields a type whose name is
        // null rather than a null result.
        if (jsonObject == null || !jsonObject.has("name")) {
            return null;
        }
        return new VehicleType(JsonHelper.getString(jsonObject, "name"));
    }
}
