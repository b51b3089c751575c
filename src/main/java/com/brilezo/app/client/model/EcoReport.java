/*
 * Gson response holding two sets of eco figures (CO2, distance and gas), one under the key user
 * and one under the key cumulative.
 */
package com.brilezo.app.client.model;

import com.google.gson.annotations.SerializedName;

public class EcoReport {
    public class EcoStats {
        /**
         * These are boxed Float fields, so they stay null when a key is absent and callers must
         * check before unboxing.
         */
        @SerializedName("co2")
        private Float co2;

        @SerializedName("distance")
        private Float distance;

        @SerializedName("gas")
        private Float gas;

        public Float getGas() {
            return gas;
        }

        public Float getCo2() {
            return co2;
        }

        public Float getDistance() {
            return distance;
        }
    }

    @SerializedName( "user" )
    private EcoStats userStats;

    @SerializedName( "cumulative" )
    private EcoStats cumulativeStats;

    public EcoStats getUserStats() {
        return userStats;
    }

    public EcoStats getCumulativeStats() {
        return cumulativeStats;
    }


}
