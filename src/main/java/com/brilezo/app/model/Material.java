/*
 * Describes a catalogue material with its attributes and resources, filled by Gson from JSON keys
 * or field by field through the nested Builder. Only manufacturer, model, size, color and the
 * attribute list have public setters. The Builder writes the other private fields directly,
 * returns itself for chaining, and ends with create. getAttribute finds one attribute by comparing
 * its stored category and name strings with the type strings of AttributeCategory and
 * AttributeName.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue material (frame model) of a manufactured bike. It is parsed from JSON or built
 * from a stored MfdMaterialEntity through the Builder.
 */
public class Material implements Serializable {

  /**
   * Gson sets each field from the JSON key in its SerializedName. Fields with no public setter can
   * be filled only by Gson or the Builder.
   */
  @SerializedName("material_id")
  private String id;

  @SerializedName("name")
  private String name;

  @SerializedName("manufacturer")
  private String manufacturer;

  @SerializedName("material_number")
  private String materialNumber;

  @SerializedName("model")
  private String model;

  @SerializedName("platform")
  private String platform;

  @SerializedName("frame_size")
  private String size;

  @SerializedName("color")
  private String color;

  @SerializedName("image_url")
  private String imageUrl;

  /**
   * Starts empty so attributes can be appended, unless JSON or the setter supplies null.
   */
  @SerializedName("attributes")
  private List<MaterialAttribute> attributeList = new ArrayList<>();

  @SerializedName("resources")
  private List<Resource> resourceList = new ArrayList<>();

  public Material() {
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public String getMaterialNumber() {
    return materialNumber;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getPlatform() {
    return platform;
  }

  public String getSize() {
    return size;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public String getImageURL() {
    return imageUrl;
  }

  /**
   * Returns the live list, not a copy, so a caller that adds attributes changes this material.
   */
  public List<MaterialAttribute> getAttributeList() {
    return attributeList;
  }

  public void setAttributeList(List<MaterialAttribute> attributeList) {
    this.attributeList = attributeList;
  }

  public List<Resource> getResourceList() {
    return resourceList;
  }

  /**
   * The first attribute with matching category and name wins. Both compare case-sensitively with
   * the type strings. Returns null when none matches.
   */
  public MaterialAttribute getAttribute(AttributeCategory category, AttributeName name) {
    // Scans in list order. If two attributes share a category and name, the earlier one is
    // returned.
    for (MaterialAttribute attribute : attributeList) {
      // Equals is called on the type string, so an attribute with a null category or name simply
      // does not match.
      if (category.getTypeString().equals(attribute.getCategory()) &&
          name.getTypeString().equals(attribute.getName())) {
        return attribute;
      }
    }

    return null;
  }

  public static class Builder {
    /**
     * Every setter writes into this one instance, and create returns that same object. Calling
     * setters after create still changes the returned material.
     */
    private Material material;

    public Builder() {
      material = new Material();
    }

    public Builder setId(String id) {
      material.id = id;
      return this;
    }

    public Builder setName(String name) {
      material.name = name;
      return this;
    }

    public Builder setManufacturer(String manufacturer) {
      material.setManufacturer(manufacturer);
      return this;
    }

    /**
     * Stored as the material number.
     */
    public Builder setMaterialName(String materialName) {
      material.materialNumber = materialName;
      return this;
    }

    public Builder setModel(String model) {
      material.setModel(model);
      return this;
    }

    public Builder setPlatform(String platform) {
      material.platform = platform;
      return this;
    }

    public Builder setSize(String size) {
      material.setSize(size);
      return this;
    }

    public Builder setColor(String color) {
      material.setColor(color);
      return this;
    }

    public Builder setImageUrl(String imageUrl) {
      material.imageUrl = imageUrl;
      return this;
    }

    /**
     * The Builder never sets the attribute or resource lists, so they keep their empty defaults.
     */
    public Material create() {
      return material;
    }
  }
}
