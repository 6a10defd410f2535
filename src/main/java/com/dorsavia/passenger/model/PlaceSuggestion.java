/*
 * Holds a place suggestion's description and place id, parsed from JSON. fromJson returns an
 * instance only when both end up non-empty, and null otherwise.
 */
package com.dorsavia.passenger.model;

import android.text.TextUtils;

import com.dorsavia.passenger.util.JsonHelper;

import org.json.JSONObject;

import utilslib.LogHelper;

/** Encapsulates information about a place suggestion.
 *
 */
public class PlaceSuggestion {


    /** Suggestion description.
     */
    private String description;


    /** Suggestion place id.
     */
    private String placeId;


    /** Private constructor which needs to be accessed from factory only.
     */
    private PlaceSuggestion() {
    }


    /** Creates an instance of place suggestion object from the provided JSON.
     * @param jsonObject the JSON object containing the place suggestion.
     * @return object when the provided JSON is valid.
     */
    public static PlaceSuggestion fromJson(JSONObject jsonObject) {
        PlaceSuggestion value = new PlaceSuggestion();
        // There are two ways to get null: neither key is present, or a key is present but the pair
        // fails isValid. For example, {"description":"Main St"} applies the description, but
        // isValid finds no place id, so the result is null.
        if (value.updateFromJson(jsonObject)) {
            if (!value.isValid()) {
                LogHelper.warn("Wasn't able to create object from the provided json:\n" + jsonObject);
                value = null;
            }
        } else {
            LogHelper.warn("invalid json provided, cannot create instance from it");
            value = null;
        }
        return value;
    }


    /** Updates fields on the place suggestion with the provided json.
     * @param jsonObject the JSON object containing the information about the place suggestion.
     * @return true when changed.
     */
    public boolean updateFromJson(JSONObject jsonObject) {
        boolean changed = false;


        // changed follows whether the key is present, not its value, so {"place_id":""} still
        // counts as a change.
        if (jsonObject != null) {


            // description
            if (jsonObject.has("description")) {
                setDescription(JsonHelper.getString(jsonObject, "description"));
                changed = true;
            }


            // place_id
            if (jsonObject.has("place_id")) {
                setPlaceId(JsonHelper.getString(jsonObject, "place_id"));
                changed = true;
            }


        }
        return changed;
    }


    /** Checks if the place suggestion is valid, meaning it contains
     * a description and a place id.
     * @return true if it's valid
     */
    private boolean isValid() {
        // Both checks use TextUtils.isEmpty, so an empty string counts as missing, just like null.
        return hasDescription() && hasPlaceId();
    }


    /** Check if the place suggestion contains a description.
     * @return true if it does.
     */
    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }


    /** Gets the place suggestion description.
     * @return the place suggestion description.
     */
    public String getDescription() {
        return description;
    }


    /** Sets the place suggestion description.
     * @param description the description.
     */
    public void setDescription(String description) {
        // The setters accept any value, including null; fromJson is the only place validity is
        // checked.
        this.description = description;
    }


    /** Checks if the place id is set.
     * @return true if it is.
     */
    public boolean hasPlaceId() {
        return !TextUtils.isEmpty(placeId);
    }


    /** Gets the place id.
     * @return place id.
     */
    public String getPlaceId() {
        return placeId;
    }


    /** Sets the place id.
     * @param placeId place id.
     */
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }


}
