package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video, manual or AR resource of a material or part. Gson fills the fields and there are no
 * setters.
 */
public class Resource implements Serializable {

  /**
   * Section heading the resource lists group by. Resources without a type are not listed.
   */
  @SerializedName("type")
  private String type;

  /**
   * Null when the JSON value matches no ResourceCategory.
   */
  @SerializedName("category")
  private ResourceCategory category;

  @SerializedName("display_name")
  private String displayName;

  @SerializedName("display_url")
  private String displayUrl;

  @SerializedName("display_description")
  private String displayDescription;

  public String getType() {
    return type;
  }

  public ResourceCategory getCategory() {
    return category;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getDisplayUrl() {
    return displayUrl;
  }

  public String getDisplayDescription() {
    return displayDescription;
  }
}
