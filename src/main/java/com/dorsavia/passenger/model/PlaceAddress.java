/*
 * Represents an address split into text parts (full address, street, postcode, town, county,
 * country, door number, type) with an optional GeoLocation. create() builds an instance through
 * populateFrom(), which reads either a geocoding-style object (formatted_address, geometry,
 * address_components) or the flat key layout produced by toJson(), so serialized output can be
 * read back. isSameAs() compares two instances through their toJson() text. Street number and
 * route are combined in an order chosen by isStreetNumberFirst(), whose result is cached in one
 * static field for the whole class.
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
public class PlaceAddress {
    /**
     * The text parts stay null until populateFrom() or a setter assigns them; null and empty are
     * treated the same by the has* checks.
     */
    private String address, street, postcode, town, county, country, doorNumber, type;
    private GeoLocation location;

    /**
     * Instances are created through create()
     */
    private PlaceAddress() {
    }

    /**
     * populateFrom() returning false, for null input, a wrapper that holds no usable object or
     * JSON with none of the known keys, makes this log and return null rather than an empty
     * address.
     */
    public static PlaceAddress create(JSONObject json) {
        PlaceAddress address = new PlaceAddress();
        if (!address.populateFrom(json)) {
            LogUtils.error("[PLACE] invalid json provided, cannot create instance from it");
            return null;
        } else {
            return address;
        }
    }

    /**
     * (SERIALIZE) Converts and returns this address into a JSON equivalent
     */
    public JSONObject toJson() {
        // Parts are written only when non-empty and the location only when non-null. An address
        // with nothing set therefore gives {}, and the output uses the same flat keys that
        // populateFrom() reads.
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
            // On a JSONException the partly built object is dropped and null is returned.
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
        // Becomes true on the first recognised key and is never set back, so the result says only
        // that at least one key was seen, not that its value was usable.
        boolean status = false;

        // if we received an array with many address entries, let's take the first one
        if (json.has("results")) {
            // Only the first element of a non-empty "results" array is used. An empty or non-array
            // "results" leaves json on the wrapper itself, which usually matches neither layout
            // and gives false; a non-object first element gives null and fails the check below.
            JSONArray array = json.optJSONArray("results");
            if (array != null && array.length() > 0) {
                json = array.optJSONObject(0);
            }
        }
        // identify the single object type
        else if (json.has("result")) {
            // A non-object "result" value becomes null here and fails the check that follows.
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
            // Finding formatted_address is enough for success; geometry and address_components are
            // each optional.
            setAddress(JsonHelper.getString(json, "formatted_address"));
            // location
            if (json.has("geometry")) {
                JSONObject geometry = json.optJSONObject("geometry");
                if (geometry != null && geometry.has("location")) {
                    status = true;
                    // Only the nested geometry.location is used. The value GeoLocation.create()
                    // returns is kept even if null, and hasLocation() reports which it was.
                    setLocation(GeoLocation.create(geometry.optJSONObject("location")));
                }
            }
            // address components
            if (json.has("address_components")) {
                // A present but non-array address_components leaves components null, so length()
                // throws and the catch below handles it; the address and location set above are
                // kept.
                JSONArray components = json.optJSONArray("address_components");
                try {
                    for (int i = 0; i < components.length(); i++) {
                        JSONObject component = components.optJSONObject(i);
                        if (component != null) {
                            // Each component is applied by its short_name; a component without one
                            // is ignored.
                            value = JsonHelper.getString(component, "short_name");
                            if (!TextUtils.isEmpty(value)) {
                                // Every listed type of a component is applied. A later component
                                // with the same type replaces country, county, town or postcode,
                                // while route and street_number are joined together.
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
                                                // The street field collects both route and
                                                // street_number, in either arrival order.
                                                // Number-first with route Elm Rd and street_number
                                                // 7: route first gives "Elm Rd" then "7 Elm Rd", and
                                                // number first gives "7" then "7 Elm Rd". Otherwise
                                                // the result is "Elm Rd 7" either way.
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
                    // Components handled before the failure stay applied, and status remains true.
                    LogUtils.error("parsing address components failed");
                }
            }
        } else {
            // address
            if (json.has("address")) {
                // Flat layout from toJson(): each key present sets its part and counts as success,
                // and a key that is absent leaves its part unchanged.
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
                // The location goes through GeoLocation.create(); a value that is not an object is
                // handed over as null.
                setLocation(GeoLocation.create(json.optJSONObject("location")));
            }
        }
        return status;
    }

    /**
     * Compares all available data in the two Address object to ensure they're the same
     *
     * @return true if they are the same, false otherwise
     */
    public boolean isSameAs(PlaceAddress other) {
        // Two addresses match when their toJson() strings are equal. toJson() writes keys in one
        // fixed order and leaves out empty parts, so a null street and an empty street compare
        // equal, and the location is compared through its own toJson() output.
        if (other == null) {
            return false;
        }
        JSONObject myJson = this.toJson();
        JSONObject theirJson = other.toJson();
        return myJson.toString().equals(theirJson.toString());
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

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean hasStreet() {
        return !TextUtils.isEmpty(street);
    }

    public String getStreet() {
        return street;
    }

    /**
     * Setters keep whatever they are given, null included, without checks; presence is judged only
     * by the has* methods.
     */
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
     * Class-wide and null until isStreetNumberFirst() first runs. It is never reset afterwards, so
     * a later change of the default locale has no effect.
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
            // Lower-cased country code of the default locale, matching the form of the set
            // entries. If this throws, the error is logged and regionCode stays null, which ends
            // up as not number-first.
            regionCode = Locale.getDefault().getCountry().toLowerCase();
        } catch (Exception e) {
            LogUtils.error("cannot get region code");
            ErrorLogger.log(e, "cannot get region code");
        }
        // Example: country IE gives "ie", found in the set, so true is cached. An empty code skips
        // the loop entirely.
        if (!TextUtils.isEmpty(regionCode)) {
            for (String supportedCountry : SUPPORTED_COUNTRIES) {
                if (supportedCountry.equals(regionCode)) {
                    streetNumberFirstCache = true;
                    break;
                }
            }
        }
        // A code outside the set, or none at all, is cached as false, so later calls return at
        // once.
        if (streetNumberFirstCache == null)
            streetNumberFirstCache = false;
        return streetNumberFirstCache;
    }
}
