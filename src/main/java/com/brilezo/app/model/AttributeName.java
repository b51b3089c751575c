/*
 * Attribute names, each tied to the label that stored attributes use. MfdPart compares these
 * labels exactly, while fromString compares them ignoring case.
 */
package com.brilezo.app.model;

public enum AttributeName {
  // main category attributes
  name("Name"),
  bleIdentifier("BLE Identifier"),
  macAddress("MAC Address"),
  lineArt("Line Art"),

  // bike geometry attributes
  width("Width"),

  // Tire attributes
  wheelSize("Wheel Size"),
  circumference("Circumference"),
  circumferenceSynced("Circumference Synced"),

  // Tire attributes
  units("Units"),
  psi("PSI"),

  // Suspension attributes
  clicks("Clicks"),
  coil("Coil"),

  // Bike fit attributes
  riderWeight("Rider Weight"),

  // Odometer attributes
  previousYearOdometer("Odometer 0"),
  currentYearOdometer("Odometer 1"),
  lifetimeOdometer("Odometer 2"),
  generalOdometer1("Odometer 3"),
  generalOdometer2("Odometer 4"),
  generalOdometer3("Odometer 5"),
  generalOdometer4("Odometer 6"),
  generalOdometer5("Odometer 7");

  private String typeString;

  AttributeName(String typeString) {
    this.typeString = typeString;
  }

  /**
   * Linear, case-insensitive label lookup. For example, "mac address" returns macAddress. Null or
   * unmatched text returns null.
   */
  public static AttributeName fromString(String text) {
    if (text == null) {
      return null;
    }
    for (AttributeName type : AttributeName.values()) {
      if (type.typeString.equalsIgnoreCase(text)) {
        return type;
      }
    }
    return null;
  }

  public String getTypeString() {
    return typeString;
  }
}
