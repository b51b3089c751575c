/*
 * Maps source strings to constants, which Gson reads from the exact @SerializedName text.
 * fromString compares case-insensitively against the same strings and returns null for null or
 * unmatched input, so an unlisted value gives null rather than UNKNOWN.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

public enum SourceType {

    @SerializedName("manualRide")
    MANUAL_RIDE("manualRide"),
    @SerializedName("activitySummary")
    ACTIVITY_SUMMARY("activitySummary"),
    @SerializedName("garminFITFile")
    GARMIN_FIT_FILE("garminFITFile"),
    @SerializedName("unknown")
    UNKNOWN("unknown");

    SourceType(String typeString) {
        this.typeString = typeString;
    }

    private String typeString;



    public static SourceType fromString(String value) {
        if(value == null) {
            return null;
        }

        for(SourceType t : SourceType.values()) {
            if(t.typeString.equalsIgnoreCase(value)) {
                return t;
            }
        }

        return null;
    }

}
