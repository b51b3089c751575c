package com.brilezo.app.model;

import com.brilezo.app.db.entity.PartAttributeEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An attribute of a part, such as a sensor's name or a tire's circumference. Category and name
 * hold the type strings of AttributeCategory and AttributeName, since MfdPart compares them with
 * those strings. Gson also writes it into request bodies, where null fields are left out.
 */
public class PartAttribute implements Serializable {

  /**
   * Null for an attribute made on the device that the server has not stored yet.
   */
  @SerializedName("user_mfd_part_attribute_id")
  private String userMfdPartAttributeId;

  @SerializedName("attribute_id")
  private String attributeId;

  @SerializedName("category")
  private String category;

  @SerializedName("name")
  private String name;

  @SerializedName("value")
  private String value;

  @SerializedName("display_order")
  private Integer displayOrder;

  @SerializedName("display_name")
  private String displayName;

  public PartAttribute() {
  }

  /**
   * The stored enums turn back into their type strings. A name or category that was unknown when
   * stored is null here.
   */
  public PartAttribute(PartAttributeEntity entity) {
    this.userMfdPartAttributeId = entity.getUserMfdPartAttributeId();
    this.attributeId = entity.getAttributeId();
    this.category = entity.getCategory() == null ? null : entity.getCategory().getTypeString();
    this.name = entity.getName() == null ? null : entity.getName().getTypeString();
    this.value = entity.getValue();
    this.displayOrder = entity.getDisplayOrder();
    this.displayName = entity.getDisplayName();
  }

  public PartAttribute(AttributeCategory category, AttributeName name, String value) {
    this(category.getTypeString(), name.getTypeString(), value);
  }

  public PartAttribute(String category, String name, String value) {
    this.category = category;
    this.name = name;
    this.value = value;
  }

  public String getUserMfdPartAttributeId() {
    return userMfdPartAttributeId;
  }

  public String getAttributeId() {
    return attributeId;
  }

  public String getCategory() {
    return category;
  }

  /**
   * Stores the category's type string, which getCategory returns.
   */
  public void setCategory(AttributeCategory category) {
    this.category = category.getTypeString();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public String getDisplayName() {
    return displayName;
  }

  /**
   * True only for a tire's "Circumference Synced" attribute whose value is not "true", that is a
   * circumference the sensor has not been sent yet. MfdPart shows a descriptor when any of its
   * attributes has one.
   */
  public Boolean hasListableDescriptor() {
    return AttributeCategory.tire.getTypeString().equals(category)
        && AttributeName.circumferenceSynced.getTypeString().equals(name)
        && !Boolean.parseBoolean(value);
  }
}
