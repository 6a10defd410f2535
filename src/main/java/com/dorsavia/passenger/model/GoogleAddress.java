/*
 * Holds one address as separate text parts (full address, street, postcode, town, county, country,
 * door number, type) plus an optional GeoLocation. create() and populateFrom() fill it from JSON,
 * and toJson() writes it back. populateFrom() accepts two layouts: a geocoding-style result with
 * formatted_address, geometry and address_components, or the flat layout that toJson() itself
 * produces, so toJson() output can be passed back to create(). While components are read, the
 * order in which street number and route are joined comes from isStreetNumberFirst(), whose answer
 * is kept in a static field shared by every instance.
 */
package com.dorsavia.passenger.model;

import android.text.TextUtils;

import com.dorsavia.passenger.util.ErrorLogger;
import com.dorsavia.passenger.util.JsonHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utilslib.LogUtils;

/**
 * A class capable of representing an address.
 */
public class GoogleAddress {
    /**
     * Every text part starts as null and stays null unless populateFrom() or a setter assigns it;
     * the has* methods treat null and empty text alike.
     */
    private String address, street, postcode, town, county, country, doorNumber, type;
    private GeoLocation location;

    /**
     * Instances are created through create()
     */
    private GoogleAddress() {
    }

    /**
     * Returns a new address only when populateFrom() reports that something was read. For null
     * input, an unusable wrapper or JSON with none of the known keys, it logs and returns null, so
     * callers must check the result.
     */
    public static GoogleAddress create(JSONObject json) {
        GoogleAddress address = new GoogleAddress();
        if (!address.populateFrom(json)) {
            LogUtils.error("invalid json provided, cannot create instance from it");
            return null;
        } else {
            return address;
        }
    }

    /**
     * (SERIALIZE) Converts and returns this address into a JSON equivalent
     */
    public JSONObject toJson() {
        // Only non-empty parts are written, and the location only when it is non-null, so an
        // untouched address serializes to {} and a null part and an empty part both end up absent.
        JSONObject json = new JSONObject();
        try {
            if (hasAddress()) {
                json.put("address", getAddress());
            }
            if (hasStreet()) {
                json.put("street", getStreet());
            }
            if (hasPostcode()) {
                json.put("postcode", getPostcode());
            }
            if (hasTown()) {
                json.put("town", getTown());
            }
            if (hasCounty()) {
                json.put("county", getCounty());
            }
            if (hasCountry()) {
                json.put("country", getCountry());
            }
            if (hasDoorNumber()) {
                json.put("door_number", getDoorNumber());
            }
            if (hasType()) {
                json.put("type", getType());
            }
            if (hasLocation()) {
                json.put("location", getLocation().toJson());
            }
        } catch (JSONException e) {
            // A JSONException discards the partly built object and returns null instead.
            LogUtils.error("serialization failed");
            return null;
        }
        return json;
    }

    /**
     * Attempts to populate this address with the JSON data provided
     *
     * @param json to retrieve the address from. Can be an address element, or wrap it in a "results" array or a "result" object
     * @return true if any address data was read, false otherwise
     */
    public boolean populateFrom(JSONObject json) {
        if (json == null) {
            return false;
        }
        String value;
        // status becomes true as soon as a recognised key is seen and is never reset, so one such
        // key is enough for success even if its value is empty.
        boolean status = false;

        // if we received an array with many address entries, let's take the first one
        if (json.has("results")) {
            // If "results" is not an array or is empty, json still points at the outer wrapper,
            // which then usually matches neither layout, so the method returns false. For a
            // non-empty array only element 0 is used; a non-object element makes json null and is
            // rejected just below.
            JSONArray array = json.optJSONArray("results");
            if (array != null && array.length() > 0) {
                json = array.optJSONObject(0);
            }
        }
        // identify the single object type
        else if (json.has("result")) {
            // A "result" value that is not an object yields null here and is rejected by the
            // following check.
            json = json.optJSONObject("result");
        }
        if (json == null) {
            LogUtils.warn("unexpected object received from the google apis");
            return false;
        }

        // google api json format handling
        if (json.has("formatted_address")) {
            // formatted address
            status = true;
            // The presence of formatted_address alone marks success, even when geometry and
            // address_components are missing.
            setAddress(JsonHelper.getString(json, "formatted_address"));
            // location
            if (json.has("geometry")) {
                JSONObject geometry = json.optJSONObject("geometry");
                if (geometry != null && geometry.has("location")) {
                    status = true;
                    // Only geometry.location is read. Whatever GeoLocation.create() returns is
                    // stored as is, and hasLocation() later reports whether that was non-null.
                    setLocation(GeoLocation.create(geometry.optJSONObject("location")));
                }
            }
            // address components
            if (json.has("address_components")) {
                // If address_components is present but not an array, components is null and the
                // length() call throws; the catch below absorbs it, keeping the formatted address
                // and location already set.
                JSONArray components = json.optJSONArray("address_components");
                try {
                    for (int i = 0; i < components.length(); i++) {
                        JSONObject component = components.optJSONObject(i);
                        if (component != null) {
                            // Components are applied by their short_name, and a component with no
                            // short_name is skipped entirely.
                            value = JsonHelper.getString(component, "short_name");
                            if (!TextUtils.isEmpty(value)) {
                                // A component may list several types and each matching one is
                                // applied. For country, county, town and postcode a later
                                // component overwrites an earlier one, while route and
                                // street_number are appended.
                                String[] types = JsonHelper.getStringArray(component, "types");
                                // parse each component
                                if (types != null) {
                                    for (int j = 0; j < types.length; j++) {
                                        String type = types[j];
                                        if (!TextUtils.isEmpty(type)) {
                                            switch (type) {
                                                case "country":
                                                    setCountry(value);
                                                    break;
                                                case "administrative_area_level_1":
                                                    setCounty(value);
                                                    break;
                                                case "locality":
                                                    setTown(value);
                                                    break;
                                                case "postal_code":
                                                    setPostcode(value);
                                                    break;
                                                // route and street_number merge into the single
                                                // street field in whichever order they arrive. With
                                                // number-first, street_number 12 then route Main St
                                                // gives "12" then "12 Main St", and route first
                                                // gives "Main St" then "12 Main St". Otherwise both
                                                // orders give "Main St 12".
                                                case "route":
                                                    if (hasStreet()) {
                                                        if (isStreetNumberFirst()) {
                                                            setStreet(getStreet() + " " + value);
                                                        } else {
                                                            setStreet(value + " " + getStreet());
                                                        }
                                                    } else {
                                                        setStreet(value);
                                                    }
                                                    break;
                                                case "street_number":
                                                    if (hasStreet()) {
                                                        if (isStreetNumberFirst()) {
                                                            setStreet(value + " " + getStreet());
                                                        } else {
                                                            setStreet(getStreet() + " " + value);
                                                        }
                                                    } else {
                                                        setStreet(value);
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure part way through keeps every component applied before it, and the
                    // method still returns true.
                    LogUtils.error("parsing address components failed");
                }
            }
        } else {
            // address
            if (json.has("address")) {
                status = true;
                setAddress(JsonHelper.getString(json, "address"));
            }
            // street
            if (json.has("street")) {
                status = true;
                setStreet(JsonHelper.getString(json, "street"));
            }
            // postcode
            if (json.has("postcode")) {
                status = true;
                setPostcode(JsonHelper.getString(json, "postcode"));
            }
            // town
            if (json.has("town")) {
                status = true;
                setTown(JsonHelper.getString(json, "town"));
            }
            // county
            if (json.has("county")) {
                status = true;
                setCounty(JsonHelper.getString(json, "county"));
            }
            // country
            if (json.has("country")) {
                status = true;
                setCountry(JsonHelper.getString(json, "country"));
            }
            // door number
            if (json.has("door_number")) {
                status = true;
                setDoorNumber(JsonHelper.getString(json, "door_number"));
            }
            // type
            if (json.has("type")) {
                status = true;
                setType(JsonHelper.getString(json, "type"));
            }
            // location
            if (json.has("location")) {
                status = true;
                setLocation(GeoLocation.create(json.optJSONObject("location")));
            }
        }
        return status;
    }

    /**
     * Getters/Setters
     */
    public boolean hasAddress() {
        return !TextUtils.isEmpty(address);
    }

    public String getAddress() {
        return address;
    }

    /**
     * Setters store the value unchanged, null included, with no checks; the has* methods decide
     * whether a part counts as present.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public boolean hasStreet() {
        return !TextUtils.isEmpty(street);
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public boolean hasPostcode() {
        return !TextUtils.isEmpty(postcode);
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public boolean hasTown() {
        return !TextUtils.isEmpty(town);
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public boolean hasCounty() {
        return !TextUtils.isEmpty(county);
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public boolean hasCountry() {
        return !TextUtils.isEmpty(country);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean hasDoorNumber() {
        return !TextUtils.isEmpty(doorNumber);
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public boolean hasType() {
        return !TextUtils.isEmpty(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean hasLocation() {
        return location != null;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }


    /**
     * Countries whose addresses put the street number before the street name
     */
    private static final Set<String> SUPPORTED_COUNTRIES = new HashSet<>(Arrays.asList("us", "gb", "au", "ie"));
    /**
     * Shared by all instances and null until the first call to isStreetNumberFirst(). Once set it
     * is never cleared, so later changes to the default locale are not seen.
     */
    private static Boolean streetNumberFirstCache = null;

    /**
     * Determines whether the current locale writes the street number before the street name.
     * The result is cached after the first call.
     *
     * @return true if the default locale's country is one of SUPPORTED_COUNTRIES, false otherwise
     */
    private boolean isStreetNumberFirst() {
        if (streetNumberFirstCache != null)
            return streetNumberFirstCache;
        String regionCode = null;
        try {
            // The default locale's country code, lower-cased to match the set entries. An
            // exception is logged and leaves regionCode null, which ends up as not number-first.
            regionCode = Locale.getDefault().getCountry().toLowerCase();
        } catch (Exception e) {
            LogUtils.error("cannot get region code");
            ErrorLogger.log(e, "cannot get region code");
        }
        // Example: a default locale with country US gives "us", which is in the set, so the cache
        // becomes true. A locale with no country gives an empty code and skips the loop.
        if (!TextUtils.isEmpty(regionCode)) {
            for (String supportedCountry : SUPPORTED_COUNTRIES) {
                if (supportedCountry.equals(regionCode)) {
                    streetNumberFirstCache = true;
                    break;
                }
            }
        }
        // A code outside the set, or no code at all, is cached as false, so the lookup runs only
        // once.
        if (streetNumberFirstCache == null)
            streetNumberFirstCache = false;
        return streetNumberFirstCache;
    }
}
