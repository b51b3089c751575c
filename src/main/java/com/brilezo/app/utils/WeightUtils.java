/*
 * Converts weights, grams to metric tons and kilograms to pounds, in float arithmetic.
 */
package com.brilezo.app.utils;

public class WeightUtils {

    public static float gramsToMetricTons(float grams) {
        return grams / 1_000_000f;
    }

    public static float kilogramsToPounds(float kilograms) {
        return kilograms * 2.20462f;
    }
}
