/*
 * Gson response wrapping lifetime totals of gas, CO2, distance and calories under the lifetime
 * key.
 */
package com.brilezo.app.client.model;

import com.google.gson.annotations.SerializedName;

public class LifetimeReport {
    public class LifetimeStats {
        /**
         * Primitive floats stay 0 when a key is missing, so an absent value and a real zero look
         * the same.
         */
        @SerializedName("gas")
        private float gas;

        /**
         * The CO2 figure is read from the co2_badge key.
         */
        @SerializedName("co2_badge")
        private float co2;

        @SerializedName("distance")
        private float distance;

        @SerializedName("calories")
        private float calories;

        public float getGas() {
            return gas;
        }

        public float getCo2() {
            return co2;
        }

        public float getDistance() {
            return distance;
        }

        public float getCalories() {
            return calories;
        }
    }

    @SerializedName("lifetime")
    private LifetimeStats stats;

    public LifetimeStats getStats() {
        return stats;
    }
}
