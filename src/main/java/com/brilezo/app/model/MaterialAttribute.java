package com.brilezo.app.model;

import com.brilezo.app.db.entity.MaterialAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialAttributeEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An attribute of a material (catalogue geometry and fit values) or of a user's bike (the user's
 * own fit values and rider weight). Category and name hold the type strings of AttributeCategory
 * and AttributeName.
 */
public class MaterialAttribute implements Serializable {

  /**
   * Set only on a user's bike attribute. A null id means the attribute is not yet on the server.
   */
  @SerializedName("user_mfd_material_attribute_id")
  private String userMfdMaterialAttributeId;

  @SerializedName("material_attribute_id")
  private String materialAttributeId;

  @SerializedName("category")
  private String category;

  @SerializedName("name")
  private String name;

  @SerializedName("display_name")
  private String displayName;

  @SerializedName("value")
  private String value;

  @SerializedName("display_order")
  private Integer displayOrder;

  // Set locally from the matching line-art attribute, never read from JSON.
  private String imageUrl;

  public MaterialAttribute() {
  }

  /**
   * The user mfd material attribute id stays null.
   */
  public MaterialAttribute(MaterialAttributeEntity entity) {
    this.materialAttributeId = entity.getMaterialAttributeId();
    this.category = entity.getCategory();
    this.name = entity.getName();
    this.displayName = entity.getDisplayName();
    this.value = entity.getValue();
    this.displayOrder = entity.getDisplayOrder();
  }

  /**
   * The material attribute id stays null.
   */
  public MaterialAttribute(UserMfdMaterialAttributeEntity entity) {
    this.userMfdMaterialAttributeId = entity.getUserMfdMaterialAttributeId();
    this.category = entity.getCategory();
    this.name = entity.getName();
    this.displayName = entity.getDisplayName();
    this.value = entity.getValue();
    this.displayOrder = entity.getDisplayOrder();
  }

  public String getUserMfdMaterialAttributeId() {
    return userMfdMaterialAttributeId;
  }

  public void setUserMfdMaterialAttributeId(String userMfdMaterialAttributeId) {
    this.userMfdMaterialAttributeId = userMfdMaterialAttributeId;
  }

  public String getMaterialAttributeId() {
    return materialAttributeId;
  }

  public String getCategory() {
    return category;
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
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

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }
}
