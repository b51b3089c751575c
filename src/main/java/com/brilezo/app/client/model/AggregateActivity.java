package com.brilezo.app.client.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One element of the "aggregates" array of GET activities/aggregate: the totals of one time unit.
 */
public class AggregateActivity {

    /**
     * Kept as text. DateUtils.parseDateFromString turns it into a date for the chart label.
     */
    private String startDate;

    /**
     * In meters. Stays 0 when the key is missing or null.
     */
    private float distance;

    private float calories;

    /**
     * Reads "start_date", "distance" and "calories". A missing or null key leaves the default: null
     * for the date and 0 for the numbers.
     */
    public AggregateActivity(JsonObject json) {
        JsonElement startDateElement = json.get("start_date");
        if (startDateElement != null && !startDateElement.isJsonNull()) {
            startDate = startDateElement.getAsString();
        }

        JsonElement distanceElement = json.get("distance");
        if (distanceElement != null && !distanceElement.isJsonNull()) {
            distance = distanceElement.getAsFloat();
        }

        JsonElement caloriesElement = json.get("calories");
        if (caloriesElement != null && !caloriesElement.isJsonNull()) {
            calories = caloriesElement.getAsFloat();
        }
    }

    public String getStartDate() {
        return startDate;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }
}
