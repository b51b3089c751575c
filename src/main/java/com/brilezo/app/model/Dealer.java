/*
 * Models a dealer location read by Gson from JSON. It is Serializable so it can be passed between
 * components, and it implements Listable so a generic list can render it from its title and a
 * formatted distance. The toString output gives a multi-line text block with contact details.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class Dealer implements Serializable, Listable {

  @SerializedName("id")
  private Integer id;

  @SerializedName("title")
  private String title;

  @SerializedName("address")
  private String address;

  @SerializedName("address_display")
  private String addressDisplay;

  /**
   * Latitude and longitude are primitives, so a dealer whose JSON lacks coordinates reads as 0.0
   * rather than null.
   */
  @SerializedName("latitude")
  private float latitude;

  @SerializedName("longitude")
  private float longitude;

  @SerializedName("country_code")
  private String countryCode;

  @SerializedName("website_url")
  private String websiteUrl;

  @SerializedName("phone")
  private String phone;

  /**
   * The distance arrives as text and is only turned into a number in getListableSubtitle.
   */
  @SerializedName("distance")
  private String distance;

  @SerializedName("notes")
  private String notes;

  @SerializedName("email")
  private String email;

  @SerializedName("marker_units")
  private String markerUnits;

  public Integer getId() {
    return id;
  }

  public String getMarkerUnits() {
    return markerUnits;
  }

  public String getTitle() {
    return title;
  }

  public String getAddress() {
    return address;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public float getLatitude() {
    return latitude;
  }

  public float getLongitude() {
    return longitude;
  }

  public String getAddressDisplay() {
    return addressDisplay;
  }

  public String getWebsiteUrl() {
    return websiteUrl;
  }

  public String getPhone() {
    return phone;
  }

  public String getDistance() {
    return distance;
  }

  public String getNotes() {
    return notes;
  }

  public String getEmail() {
    return email;
  }

  /**
   * The title and display address are always the first two lines. Email, phone and website follow
   * in that order, each on its own line and only when non-null.
   */
  @Override
  public String toString() {
    String dealerString = "" + getTitle();
    dealerString = dealerString + "\n" + getAddressDisplay();

    if (getEmail() != null) {
      dealerString = dealerString + "\n" + getEmail();
    }

    if (getPhone() != null) {
      dealerString = dealerString + "\n" + getPhone();
    }

    if (getWebsiteUrl() != null) {
      dealerString = dealerString + "\n" + getWebsiteUrl();
    }

    return dealerString;
  }

  @Override
  public String getListableTitle() {
    return getTitle();
  }

  /**
   * Parses the distance text and rounds it to one decimal in the device locale. For example,
   * "3.456" with units "mi" gives "3.5 mi", or "3,5 mi" in a comma-decimal locale. Non-numeric
   * text throws NumberFormatException, and null throws NullPointerException.
   */
  @Override
  public String getListableSubtitle() {
    return String.format(Locale.getDefault(), "%.1f %s",
        Double.parseDouble(getDistance()), getMarkerUnits());
  }

  /**
   * Dealers never show an accessory icon or a descriptor in lists.
   */
  @Override
  public Boolean hasListableIcon() {
    return false;
  }

  @Override
  public Boolean hasListableDescriptor() {
    return false;
  }
}
