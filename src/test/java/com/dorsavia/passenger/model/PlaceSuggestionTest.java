/*
 * Checks that PlaceSuggestion.fromJson needs both a non-empty description and a place id.
 */
package com.dorsavia.passenger.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceSuggestionTest {

    @Test
    public void needsDescriptionAndPlaceId() throws Exception {
        PlaceSuggestion suggestion = PlaceSuggestion.fromJson(new JSONObject().put("description", "Airport").put("place_id", "p1"));
        assertEquals("Airport", suggestion.getDescription());
        assertEquals("p1", suggestion.getPlaceId());
        // A missing place_id, an empty description or an empty object each give null rather than a
        // partial suggestion.
        assertNull(PlaceSuggestion.fromJson(new JSONObject().put("description", "Airport")));
        assertNull(PlaceSuggestion.fromJson(new JSONObject().put("description", "").put("place_id", "p1")));
        assertNull(PlaceSuggestion.fromJson(new JSONObject()));
    }
}
