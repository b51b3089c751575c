/*
 * Wraps a JSON reply that carries a list of wheel sizes under "wheel_sizes", each with an id,
 * name, description and numeric size, exposed read-only through getters.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WheelSizeResponse implements Serializable {

    public class WheelSize {
        @SerializedName("wheel_size_id")
        private String wheelSizeId;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        /**
         * A primitive float, so an entry with no wheel_size value reads as 0 rather than null.
         */
        @SerializedName("wheel_size")
        private float wheelSize;

        public String getWheelSizeId() {
            return wheelSizeId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public float getWheelSize() {
            return wheelSize;
        }
    }

    @SerializedName("wheel_sizes")
    private List<WheelSize> wheelSizes;

    public List<WheelSize> getWheelSizes() {
        return wheelSizes;
    }
}
