/*
 * Checks how NearbyDriver is built from JSON and which values setTimeToArriveMinutes accepts as a
 * change.
 */
package com.dorsavia.passenger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyDriverTest {

    @Test
    public void readsTheDriverFromJson() throws Exception {
        NearbyDriver driver = NearbyDriver.fromJson(new JSONObject().put("lat", 51.5).put("lng", -0.12).put("name", "Bo")
                .put("time_to_arrive_in_minutes", 4).put("vehicle_type", new JSONObject().put("name", "sedan"))
                .put("status", "free"));
        // The location serializes only lat and lng.
        assertEquals("{\"lat\":51.5,\"lng\":-0.12}", driver.getLocation().toJson().toString());
        assertEquals(Integer.valueOf(4), driver.getTimeToArriveMinutes());
        assertTrue(driver.hasVehicleType());
        assertEquals("free", driver.getStatus());
        // An empty vehicle_type object counts as no vehicle type.
        assertFalse(NearbyDriver.fromJson(new JSONObject().put("lat", 1).put("lng", 2)
                .put("vehicle_type", new JSONObject())).hasVehicleType());
        // Without "lng" no driver is built, and fromJson returns null.
        assertNull(NearbyDriver.fromJson(new JSONObject().put("lat", 51.5).put("name", "Bo")));
    }

    @Test
    public void timeToArriveRules() throws Exception {
        NearbyDriver driver = NearbyDriver.fromJson(new JSONObject().put("lat", 1).put("lng", 2));
        // While no time is set, -2 and null are both refused; 0 is then accepted, and repeating a
        // value reports no change.
        assertFalse(driver.setTimeToArriveMinutes(-2));
        assertFalse(driver.setTimeToArriveMinutes(null));
        assertTrue(driver.setTimeToArriveMinutes(0));
        assertFalse("the same value is no change", driver.setTimeToArriveMinutes(0));
        assertTrue(driver.setTimeToArriveMinutes(5));
        assertFalse(driver.setTimeToArriveMinutes(5));
        // Going from 5 back to 0 counts as a change, which marks arrival.
        assertTrue("the driver has arrived", driver.setTimeToArriveMinutes(0));
        assertEquals(Integer.valueOf(0), driver.getTimeToArriveMinutes());
        // With a time already set, -1 is accepted and stored, and null afterwards clears the time,
        // so hasTimeToArriveMinutes turns false.
        assertTrue(driver.setTimeToArriveMinutes(-1));
        assertEquals(Integer.valueOf(-1), driver.getTimeToArriveMinutes());
        assertTrue(driver.setTimeToArriveMinutes(null));
        assertFalse(driver.hasTimeToArriveMinutes());
    }
}
