/*
 * Checks GoogleAddress and PlaceAddress parsing from one shared geocoding result, their JSON round
 * trip, the street order that depends on locale, and PlaceAddress comparison.
 */
package com.dorsavia.passenger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Google and place addresses; each class fixes its street number order at its first use. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * One address component in the form geocoding returns it: a short_name and its types.
     */
    private static JSONObject component(String name, String... types) throws Exception {
        return new JSONObject().put("short_name", name).put("types", new org.json.JSONArray(types));
    }

    /**
     * Geocoding reply with one result; a country component with an empty name comes before GB, and
     * the tests still expect GB.
     */
    private static JSONObject geocoding() throws Exception {
        JSONObject result = new JSONObject().put("formatted_address", "Main St 12, Town")
                .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", 10.5).put("lng", 20)))
                .put("address_components", new org.json.JSONArray().put(component("Main St", "route"))
                        .put(component("12", "street_number")).put(component("", "country"))
                        .put(component("Town", "locality", "political")).put(component("GB", "country")));
        return new JSONObject().put("results", new org.json.JSONArray().put(result));
    }

    @Test
    public void googleAddressFromGeocodingAndBack() throws Exception {
        // Set before GoogleAddress is first used; under this locale the expected street "12 Main
        // St" puts the number first.
        Locale.setDefault(Locale.US);
        GoogleAddress address = GoogleAddress.create(geocoding());
        assertEquals("Main St 12, Town", address.getAddress());
        assertEquals("12 Main St", address.getStreet());
        assertEquals("Town", address.getTown());
        assertEquals("GB", address.getCountry());
        assertEquals("{\"lat\":10.5,\"lng\":20}", address.getLocation().toJson().toString());
        // Parsing the address's own JSON must produce the same JSON again.
        assertEquals(address.toJson().toString(), GoogleAddress.create(address.toJson()).toJson().toString());
        // Replies without a results array must give null.
        assertNull(GoogleAddress.create(new JSONObject().put("result", "none")));
        assertNull(GoogleAddress.create(new JSONObject().put("name", "x")));
    }

    @Test
    public void placeAddressFromGeocodingAndBack() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        // PlaceAddress reads a single result under result instead of a results array; under the
        // German locale the number follows the street.
        PlaceAddress address = PlaceAddress.create(new JSONObject().put("result", geocoding().getJSONArray("results").get(0)));
        assertEquals("Main St 12", address.getStreet());
        PlaceAddress parsedBack = PlaceAddress.create(address.toJson());
        assertTrue(address.isSameAs(parsedBack));
        parsedBack.setTown("Other");
        assertFalse(address.isSameAs(parsedBack));
        assertFalse(address.isSameAs(null));
        // Two addresses that hold only one empty field each must compare as the same.
        assertTrue(PlaceAddress.create(new JSONObject().put("town", "")).isSameAs(PlaceAddress.create(new JSONObject().put("street", ""))));
    }
}
