/*
 * Converts between dates and strings and builds display text: parsing tries several patterns in
 * turn, formatting writes the first one, and helpers produce short date labels, HH:MM:SS durations
 * and an age in whole years. Every pattern uses the default locale.
 */
package com.brilezo.app.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
   
   private final static String TAG = "DateUtils";

   /**
    * Order matters: parsing returns the result of the first pattern that fits, and formatting
    * always writes index 0.
    */
   private final static String[] DATE_FORMATS = {
         "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
         "yyyy-MM-dd'T'HH:mm:ssZ",
         "MM/dd/yyyy"
   };

   public static Date parseDateFromString(String input) throws ParseException {
      // SimpleDateFormat is not thread-safe, so a new one is built for each attempt; a pattern
      // that throws falls through to the next, and if none fits the error lists every supported
      // pattern.
      for (String format : DATE_FORMATS) {
         try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(input);
         } catch (ParseException ignored) {
         }
      }
      Log.e(TAG, "Failed to parse date");
      throw new ParseException("Unparseable date: \"" + input + "\". Supported formats: " + Arrays.toString(DATE_FORMATS), 0);
   }

   public static String formatStringFromDate(Date date) {
      // Output uses the first format, which parseDateFromString reads back and SQLite's date() reads.
      SimpleDateFormat format = new SimpleDateFormat(DATE_FORMATS[0], Locale.getDefault());

      String result;

      // Falls back to Date.toString when formatting throws, so callers get text rather than an
      // exception.
      try {
         result = format.format(date);
      } catch (Exception e) {
         Log.e(TAG, "Failed to format date");
         result = date.toString();
      }

      return result;
   }

   public static String convertToMonthDay(long time) {
      return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date(time)).toString();
   }

   public static String convertToMonthYear(long time) {
      return new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(new Date(time)).toString();
   }

   public static String convertToYear(long time) {
      return new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date(time));
   }
   public static String convertToMonthDayYear(Date date) {
      return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(date);
   }

   /**
    * Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; 100 or more hours
    * print every digit, since hours are not capped.
    */
   public static String secondsToHoursMinutesSeconds(long seconds) {
      long second = seconds % 60;
      long minute = (seconds / 60) % 60;
      long hour = (seconds / 60) / 60;
      String std = "";

      if (hour == 0) {
         std += "00:";
      } else if (hour < 10) {
         std += "0" + hour + ":";
      } else {
         std += hour + ":";
      }

      if (minute == 0) {
         std += "00:";
      } else if (minute < 10) {
         std += "0" + minute + ":";
      } else {
         std += minute + ":";
      }

      if (second == 0) {
         std += "00";
      } else if (second < 10) {
         std += "0" + second;
      } else {
         std += second;
      }

      return std;
   }

   /**
    * The year difference drops by one when today's month and day are earlier than the birth
    * month and day.
    */
   public static int getAge(@NonNull Date birthdate) {
      Calendar dateOfBirth = new GregorianCalendar();
      dateOfBirth.setTime(birthdate);

      // Today comes from the default time zone, as does the birth date calendar above, so both are
      // read the same way.
      Calendar today = Calendar.getInstance();

      int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

      if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
            || (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
            && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH))) {
         age--;
      }
      return age;
   }
}
