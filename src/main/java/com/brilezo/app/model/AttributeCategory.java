/*
 * Categories a part or material attribute can belong to, each carrying the label that stored
 * attributes use for their category.
 */
package com.brilezo.app.model;

public enum AttributeCategory {
  bikeGeometry("Bike Geometry"),
  speedSensor("Speed Sensor"),
  part("Part"),
  tire("Tire"),
  fit("Bike Fit"),
  suspensionSetup("Suspension Setup"),
  odometer("Odometer");

  private String typeString;

  AttributeCategory(String typeString) {
    this.typeString = typeString;
  }

  /**
   * Matches the label and not the constant name, ignoring case. For example, "bike fit" returns
   * fit, but "fit" returns null.
   */
  public static AttributeCategory fromString(String text) {
    if (text == null) {
      return null;
    }
    for (AttributeCategory type : AttributeCategory.values()) {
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
