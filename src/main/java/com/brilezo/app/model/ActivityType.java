/*
 * Activity kinds, each tied to its display label. Gson matches JSON through @SerializedName, while
 * fromString matches the same labels ignoring case.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

public enum ActivityType {
  @SerializedName("Cycling")
  cycling("Cycling"),
  @SerializedName("Running")
  running("Running"),
  @SerializedName("Swimming")
  swimming("Swimming"),
  @SerializedName("Walking")
  walking("Walking"),
  @SerializedName("Hiking")
  hiking("Hiking");

  private String typeString;

  ActivityType(String typeString) {
    this.typeString = typeString;
  }

  /**
   * Scans the constants in declaration order. For example, "RUNNING" returns running. Null or
   * unknown text returns null instead of throwing.
   */
  public static ActivityType fromString(String text) {
    if (text == null) {
      return null;
    }
    for (ActivityType type : ActivityType.values()) {
      if (type.typeString.equalsIgnoreCase(text)) {
        return type;
      }
    }
    return null;
  }

}
