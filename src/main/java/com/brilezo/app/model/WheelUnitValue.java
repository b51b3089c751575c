/*
 * Maps the wheel units "in" and "mm" to constants for Gson. fromString matches them
 * case-insensitively and returns null for null or unknown text such as "cm".
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

public enum WheelUnitValue {

    @SerializedName("in")
    inches("in"),
    @SerializedName("mm")
    millimeters("mm");

    WheelUnitValue(String typeString) {
        this.typeString = typeString;
    }

    private String typeString;



    public static WheelUnitValue fromString(String value) {
        if(value == null) {
            return null;
        }

        for(WheelUnitValue t : WheelUnitValue.values()) {
            if(t.typeString.equalsIgnoreCase(value)) {
                return t;
            }
        }

        return null;
    }
}
