/*
 * Estimates cycling calories from a distance in meters and a duration in seconds by turning
 * average speed in km/h into a MET value and applying minutes × kg × MET × 3.5 / 200, with
 * DEFAULT_WEIGHT as the body weight.
 */
package com.brilezo.app.utils;

public class CalorieUtils {

   public static float DEFAULT_WEIGHT = 82.6f; //in kilograms

   public static float bikeCaloriesBurned(float distance, float duration, float weight) {
      float hours = duration / 3600;
      float kmH = (distance / 1000) / hours;
      int mets = determineBicycleMets(kmH); //converts km/h to mets
      return (duration / 60) * DEFAULT_WEIGHT * mets * 3.5f / 200;
   }

   /**
    * Thresholds are strict, so exactly 20 km/h gives 12 and exactly 10 km/h gives 4.
    */
   private static int determineBicycleMets(float speed) {
      if (speed > 20) {
         return 16;
      } else if (speed > 16) {
         return 12;
      } else if (speed > 14) {
         return 10;
      } else if (speed > 12) {
         return 8;
      } else if (speed > 10) {
         return 6;
      }
      return 4;
   }
}
