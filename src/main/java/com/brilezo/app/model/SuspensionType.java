/*
 * Recommends a pressure or click setting for a rider weight from setups that each pair a rider
 * weight with psi and clicks text. calculatePressure and calculateClicks both get from
 * calculateSetupIndexAndMultiplier the setup at or below the weight and the fraction of the way to
 * the next one. They then interpolate linearly when both neighbouring values are non-negative
 * numbers, or else return the nearer setup's raw text. The setups must be non-empty and sorted by
 * rising weight, because index 0 is read unconditionally and the search stops at the first heavier
 * entry.
 */
package com.brilezo.app.model;

import android.support.v4.util.Pair;

import com.brilezo.app.utils.ValidationUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SuspensionType implements Serializable {

    private static final String TAG = "SuspensionType";

    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("setups")
    private ArrayList<SuspensionSetup> setups;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<SuspensionSetup> getSetups() {
        return setups;
    }

    public String calculatePressure(int riderWeight) {
        Pair<Integer, Double> res = calculateSetupIndexAndMultiplier(riderWeight);
        SuspensionSetup lower = setups.get(res.first);
        SuspensionSetup upper;
        try {
            // Past the last setup there is no upper neighbour, so ArrayList.get throws and the
            // lower setup's pressure is returned unchanged.
            upper = setups.get(res.first+1);
        } catch (IndexOutOfBoundsException e) {
            return lower.psi;
        }

        // Check if steps can be calculated with linear interpolation
        if(ValidationUtils.isNotNegativeNumeric(lower.psi) && ValidationUtils.isNotNegativeNumeric(upper.psi)) {
            // Calculate linear interpolation
            int lowerPsi = Integer.parseInt(lower.psi);
            int upperPsi = Integer.parseInt(upper.psi);
            double dif = res.second * (upperPsi - lowerPsi);
            // Example: setups at 150 and 170 with 80 and 100 psi and a rider of 160 give a
            // multiplier of 0.5, a dif of 10.0 and a result of 90. The cast truncates, so a dif of
            // 9.8 would add only 9.
            int psi = lowerPsi + (int) dif;

            return Integer.toString(psi);
        } else {
            // Return closest value
            if( (riderWeight - lower.riderWeight) < (upper.riderWeight - riderWeight)) {
                return lower.psi;
            }
            return upper.psi;
        }
    }

    public String calculateClicks(int riderWeight) {
        Pair<Integer, Double> res = calculateSetupIndexAndMultiplier(riderWeight);
        SuspensionSetup lower = setups.get(res.first);
        SuspensionSetup upper;
        try {
            upper = setups.get(res.first+1);
        } catch (IndexOutOfBoundsException e) {
            return lower.clicks;
        }

        // Check if clicks can be calculated with linear interpolation
        if(ValidationUtils.isNotNegativeNumeric(lower.clicks) && ValidationUtils.isNotNegativeNumeric(upper.clicks)) {


            // Calculate linear interpolation
            int lowerClicks = Integer.parseInt(lower.clicks);
            int upperClicks = Integer.parseInt(upper.clicks);
            double dif = res.second * (upperClicks - lowerClicks);
            // The cast drops the fraction: 2 and 5 clicks at a multiplier of 0.5 give a dif of
            // 1.5, so the result is 2 + 1 = 3.
            int clicks = lowerClicks + (int) dif;

            return Integer.toString(clicks);
        } else {
            // Return closest value
            if( (riderWeight - lower.riderWeight) < (upper.riderWeight - riderWeight)) {
                return lower.clicks;
            }
            return upper.clicks;
        }
    }

    public boolean hasClicks() {
        boolean hasClicks = false;


        // Only the first setup is checked, so the answer depends on whether that entry carries a
        // clicks value. An empty list gives false.
        if ((setups.size() > 0) && (setups.get(0).getClicks() != null)) {
            hasClicks = true;
        }

        return hasClicks;
    }


    private Pair<Integer, Double> calculateSetupIndexAndMultiplier(int riderWeight) {
        int lower = -1;

        // Find lower bound
        for(int i=0; i<setups.size(); i++) {
            if(riderWeight>=setups.get(i).getRiderWeight()) {
                lower = i;
            } else {
                break;
            }
        }

        // Scenarios that require default value
        if(lower==-1) {
            // A rider lighter than every setup gets index 0, and one at or above the last setup
            // gets the last index; both get a multiplier of 0, so callers fall back to that single
            // setup's value.
            return new Pair<>(0, 0.0);
        } else if(lower==setups.size()-1) {
            return new Pair<>(lower, 0.0);
        }

        // Find distance between next and lower bound
        int lowerWeight = setups.get(lower).getRiderWeight();
        int upperWeight = setups.get(lower+1).getRiderWeight();
        double x = riderWeight - lowerWeight;
        double n = upperWeight - lowerWeight;
        double multiplier = x/n;

        return new Pair<>(lower, multiplier);
    }

    private class SuspensionSetup implements Serializable {
        @SerializedName("rider_weight")
        private Integer riderWeight;
        @SerializedName("psi")
        private String psi;
        @SerializedName("clicks")
        private String clicks;
        @SerializedName("coil")
        private Integer coil;


        public Integer getRiderWeight() {
            return riderWeight;
        }

        public String getPsi() {
            return psi;
        }

        public String getClicks() { return clicks; }

        public boolean hasClicks() {
            return clicks != null;
        }


        public Integer getCoil() {
            return coil;
        }
    }
}
