/*
 * Fixed-factor unit conversions for volume, length and speed on floats, plus a feet-and-inches
 * text for a height in meters.
 */
package com.brilezo.app.utils;

import java.util.Locale;

public class DistanceUtils {

   public static float convertGallonsToLiters(float gallons) {
      return gallons * 3.78541f;
   }

   public static float convertInchesToMillimeters(float inches) {
      return inches * 25.4f;
   }

   public static float convertKilometersToMiles(float kilometers) {
      return kilometers * 0.621371f;
   }

   /**
    * Example: 10 m/s × 3.6 = 36 km/h.
    */
   public static float convertMetersPerSecondToKilometersPerHours(float metersPerSecond) {
      return metersPerSecond * 3.6f;
   }

   public static float convertMetersToKilometers(float meters) {
      return meters / 1000f;
   }

   public static float convertMetersToMiles(float meters) {
      return meters * 0.00062137f;
   }

   public static float convertMilesToKilometers(float miles) {
      return miles * 1.60934f;
   }

   public static float convertMilesToMeters(float miles) {
      return miles * 1609.34f;
   }

   /**
    * Example: 1.8 m is 70.866 in, which rounds to 71 in and gives floor(71 / 12) = 5 feet and a
    * remainder of 11, so "5' 11"". Digits follow the default locale.
    */
   public static String convertMetersToFeetAndInches(float meters) {
      float inches = meters * 39.3701f;
      int feet = (int) Math.floor((Math.round(inches) / 12f));
      // Both values use the same rounded inches, so the remainder stays in 0 to 11 for
      // non-negative input.
      int leftOverInches = Math.round(inches) - feet * 12;
      return String.format(Locale.getDefault(), "%d' %d\"", feet, leftOverInches);
   }
}
