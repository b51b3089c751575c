/*
 * Room entity for the attributes table, one row per user and user_mfd_part_attribute_id. Column
 * names and Gson keys match. Room builds rows through the empty constructor. The other constructor
 * copies a PartAttribute model, turning its name and category strings into enums through
 * fromString and taking the user and part ids from the caller.
 */
package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.PartAttribute;
import com.google.gson.annotations.SerializedName;

/**
 * The key is the pair of columns, so the same attribute id stored under two users gives two
 * separate rows.
 */
@Entity(
    tableName = "attributes",
    primaryKeys = {"user_id", "user_mfd_part_attribute_id"},
    indices = {@Index({"user_id", "user_mfd_part_attribute_id"})}
)
public class PartAttributeEntity {
  //Store the values of user_id, user_mfd_part_attribute_id and user_mfd_part_id
  @SerializedName("user_id")
  @ColumnInfo(name = "user_id")
  @NonNull
  private String userId;

  @SerializedName("user_mfd_part_attribute_id")
  @ColumnInfo(name = "user_mfd_part_attribute_id")
  @NonNull
  private String userMfdPartAttributeId;

  @SerializedName("attribute_id")
  @ColumnInfo(name = "attribute_id")
  private String attributeId;

  @SerializedName("user_mfd_part_id")
  @ColumnInfo(name = "user_mfd_part_id")
  private String userMfdPartId;

  @SerializedName("name")
  @ColumnInfo(name = "name")
  private AttributeName name;

  @SerializedName("value")
  @ColumnInfo(name = "value")
  private String value;

  @SerializedName("category")
  @ColumnInfo(name = "category")
  private AttributeCategory category;

  @SerializedName("display_order")
  @ColumnInfo(name = "display_order")
  private Integer displayOrder;

  @SerializedName("display_name")
  @ColumnInfo(name = "display_name")
  private String displayName;

  /**
   * Required empty constructor
   * */
  public PartAttributeEntity() {

  }

  // @Ignore hides this constructor from Room, which leaves Room the empty constructor plus
  // setters. userMfdPartId comes from the argument, while the key's attribute id comes from
  // partAttribute.
  @Ignore
  public PartAttributeEntity(@NonNull String userId, @NonNull String userMfdPartId, @NonNull PartAttribute partAttribute) {
    this.userId = userId;
    this.userMfdPartId = userMfdPartId;
    this.userMfdPartAttributeId = partAttribute.getUserMfdPartAttributeId();
    this.attributeId = partAttribute.getAttributeId();
    // Enum values come from AttributeName.fromString and AttributeCategory.fromString, so a stored
    // name or category is whatever those mappings return for the raw string.
    this.name = AttributeName.fromString(partAttribute.getName());
    this.value = partAttribute.getValue();
    this.category = AttributeCategory.fromString(partAttribute.getCategory());
    this.displayOrder = partAttribute.getDisplayOrder();
    this.displayName = partAttribute.getDisplayName();
  }

  public @NonNull
  String getAttributeId() {
    return attributeId;
  }

  public void setAttributeId(@NonNull String attributeId) {
    this.attributeId = attributeId;
  }

  public @NonNull
  String getUserId() {
    return userId;
  }

  public void setUserId(@NonNull String userId) {
    this.userId = userId;
  }

  public @NonNull
  String getUserMfdPartAttributeId() {
    return userMfdPartAttributeId;
  }

  public void setUserMfdPartAttributeId(@NonNull String userMfdPartAttributeId) {
    this.userMfdPartAttributeId = userMfdPartAttributeId;
  }

  public String getUserMfdPartId() {
    return userMfdPartId;
  }

  public void setUserMfdPartId(String userMfdPartId) {
    this.userMfdPartId = userMfdPartId;
  }

  public AttributeName getName() {
    return name;
  }

  public void setName(AttributeName name) {
    this.name = name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public AttributeCategory getCategory() {
    return category;
  }

  public void setCategory(AttributeCategory category) {
    this.category = category;
  }

  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public void setDisplayOrder(Integer displayOrder) {
    this.displayOrder = displayOrder;
  }
}
