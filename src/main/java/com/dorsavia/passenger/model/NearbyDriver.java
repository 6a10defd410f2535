/*
 * Represents a driver near the passenger, parsed from server JSON. fromJson builds an instance
 * through updateFromJson and discards it when nothing was applied. Because lat and lng are
 * required, JSON without both gives null. Name, location and status are assigned directly. Arrival
 * minutes and vehicle type go through setters that detect changes and apply their own rules for
 * which values are accepted.
 */
package com.dorsavia.passenger.model;

import com.dorsavia.passenger.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import utilslib.LogHelper;

/** A driver near the passenger, built from the server's JSON.
 */
public class NearbyDriver {


    private GeoLocation location;
    private String name;
    /**
     * Null means no estimate. Besides non-negative minutes, only -1 is ever stored, and the log
     * calls it "not found"; other negative numbers are ignored.
     */
    private Integer timeToArriveMinutes;
    private VehicleType vehicleType;
    private String status;


    private NearbyDriver() {

    }


    public static NearbyDriver fromJson(JSONObject jsonObject) {
        NearbyDriver value = new NearbyDriver();
        // Location is always applied when lat and lng exist, so this returns null only for null
        // JSON or missing coordinates.
        return value.updateFromJson(jsonObject) ? value : null;
    }
    


    public boolean updateFromJson(JSONObject jsonObject) {
        boolean changed = false;
        if (jsonObject != null) {
            // Returns before touching any field, so an update without both coordinates leaves all
            // of the driver's existing state unchanged.
            if (!jsonObject.has("lat") || !jsonObject.has("lng")) {
                LogHelper.warn("invalid json provided");
                return changed;
            }


            // name
            if (jsonObject.has("name")) {
                setName(JsonHelper.getString(jsonObject, "name"));
                changed = true;
            }


            // lat and long
            if (jsonObject.has("lat") && jsonObject.has("lng")) {
                // GeoLocation.create reads the coordinates from the same object passed in here.
                setLocation(GeoLocation.create(jsonObject));
                changed = true;
            }


            // time_to_arrive_in_minutes
            if (jsonObject.has("time_to_arrive_in_minutes")) {
                try {
                    // getInt throws when the value can't be read as an integer. The catch logs it,
                    // keeps the old value and leaves changed alone. Unlike the other keys, this
                    // one sets changed only when the setter reports a change.
                    Integer val = jsonObject.getInt("time_to_arrive_in_minutes");
                    if (setTimeToArriveMinutes(val)) {
                        changed = true;
                    }
                } catch (JSONException e) {
                    LogHelper.error("[updateFromJson] I was unable to convert the field time_to_arrive_in_minutes to a integer",e);

                }
            }


            // vehicle_type
            if (jsonObject.has("vehicle_type")) {
                // changed becomes true whenever the key exists, even if setVehicleType keeps the
                // old value; optJSONObject gives null for a value that isn't an object.
                setVehicleType(VehicleType.fromJson(jsonObject.optJSONObject("vehicle_type")));
                changed = true;
             }


            // status
            if (jsonObject.has("status")) {
                setStatus(JsonHelper.getString(jsonObject, "status"));
                changed = true;
            }

        }


        return changed;
    }


    public void setName(String name) {
        this.name = name;
    }

    public GeoLocation getLocation() {
        return this.location;
    }


    public void setLocation(GeoLocation location)
    {
        this.location = location;
    }





    /** Check if it has the minutes to arrive.
     * @return true when it does.
     */
    public boolean hasTimeToArriveMinutes() {
        return timeToArriveMinutes != null;
    }


    /** Gets the time to arrive in minutes.
     * @return the number of minutes to arrive.
     */
    public Integer getTimeToArriveMinutes() {
        return timeToArriveMinutes;
    }


    /** Sets the time to arrive in minutes.
     * @param value the number of minutes to arrive.
     * @return true when the value has changed.
     */
    public boolean setTimeToArriveMinutes(Integer value) {
        // Accepts null (clearing), non-negative values and -1. For example, with current 5: 5
        // returns false, 7 stores 7 and returns true, -3 returns false and keeps 5, -1 stores -1
        // and returns true. The -1 branch doesn't compare with the current value, so -1 over -1
        // returns true again. With nothing stored, null returns false.
        boolean changed = false;
        if (hasTimeToArriveMinutes()) {
            if (value == null) {
                LogHelper.debug("value cleared");
                timeToArriveMinutes = value;
                changed = true;
            } else if ((value >= 0) && !value.equals(timeToArriveMinutes)) {
                timeToArriveMinutes = value;
                LogHelper.debug("value changed");
                changed = true;
            } else if(value == -1){
                timeToArriveMinutes = value;
                LogHelper.debug("[NEARBY DRIVER] setTimeToArriveMinutes set to -1 (aka not found)");
                changed = true;
            }
        } else {
            if ((value != null) && (value >= 0)) {
                timeToArriveMinutes = value;
                LogHelper.debug("new value set");
                changed = true;
            } else if (value != null && value == -1){
                timeToArriveMinutes = value;
                LogHelper.debug("[NEARBY DRIVER] setTimeToArriveMinutes set to -1 (aka not found)");
                changed = true;
            }
        }
        return changed;
    }


    /** Check if it has the status.
     * @return true when it does.
     */
    public boolean hasStatus() {
        return status != null;
    }


    /** Gets the status.
     */
    public String getStatus()
    {
        return this.status;
    }


    /** Sets the status.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }


    /** Check if it has the vehicle type.
     * @return true when it does.
     */
    public boolean hasVehicleType() {
        return vehicleType != null;
    }


    /** Gets the vehicle type.
     * @return the vehicle type.
     */
    public VehicleType getVehicleType() {
        return vehicleType;
    }


    /** Sets the vehicle type.
     * @param value the vehicle type.
     * @return true when the value has changed.
     */
    public boolean setVehicleType(VehicleType value) {
        // Change detection depends on VehicleType.equals; an equal but separate object keeps the
        // old instance and returns false.
        boolean changed = false;
        if (hasVehicleType()) {
            if (value == null) {
                LogHelper.debug("value cleared");
                vehicleType = null;
                changed = true;
            } else if (!vehicleType.equals(value)) {
                LogHelper.debug("value changed");
                vehicleType = value;
                changed = true;
            }
        } else {
            if (value != null) {
                LogHelper.debug("new value set");
                vehicleType = value;
                changed = true;
            }
        }
        return changed;
    }




}
