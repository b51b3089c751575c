/*
 * Maps category text to constants: Gson uses the exact @SerializedName strings, while fromString
 * matches case-insensitively, so "VIDEO" yields video. Null or any unmatched string yields null.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

public enum ResourceCategory {

    @SerializedName("Video")
    video("Video"),
    @SerializedName("Manual")
    manual("Manual"),
    @SerializedName("Vuforia")
    vuforia("Vuforia");

    ResourceCategory(String typeString) {
        this.typeString = typeString;
    }

    private String typeString;



    public static ResourceCategory fromString(String value) {
        if(value == null) {
            return null;
        }

        for(ResourceCategory t : ResourceCategory.values()) {
            if(t.typeString.equalsIgnoreCase(value)) {
                return t;
            }
        }

        return null;
    }

}
