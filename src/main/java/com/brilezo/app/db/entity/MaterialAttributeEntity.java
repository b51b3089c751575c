package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import com.brilezo.app.model.MaterialAttribute;

/**
 * An attribute of a catalogue material, stored in fit_attributes. The key is user plus
 * material_attribute_id, so the same attribute under two users is stored as two rows.
 */
@Entity(
    tableName = "fit_attributes",
    primaryKeys = {"user_id", "material_attribute_id"},
    indices = {@Index({"user_id", "material_attribute_id"})}
)
public class MaterialAttributeEntity {

  @ColumnInfo(name = "user_id")
  @NonNull
  private String userId;

  @ColumnInfo(name = "user_mfd_material_id")
  private String userMfdMaterialId;

  @ColumnInfo(name = "material_attribute_id")
  @NonNull
  private String materialAttributeId;

  @ColumnInfo(name = "material_id")
  private String materialId;

  // Name and category are kept as the server's plain strings, with no converter.
  @ColumnInfo(name = "name")
  private String name;

  @ColumnInfo(name = "display_name")
  private String displayName;

  @ColumnInfo(name = "value")
  private String value;

  @ColumnInfo(name = "category")
  private String category;

  // Null when the server gives no order; the loaders sort such rows last.
  @ColumnInfo(name = "display_order")
  private Integer displayOrder;

  /**
   * Required empty constructor
   */
  public MaterialAttributeEntity() {
  }

  // @Ignore makes Room use the empty constructor. The user, bike and material ids come from the
  // arguments; everything else is copied from the attribute.
  @Ignore
  public MaterialAttributeEntity(@NonNull String userId, String userMfdMaterialId, String materialId,
      @NonNull MaterialAttribute materialAttribute) {
    this.userId = userId;
    this.userMfdMaterialId = userMfdMaterialId;
    this.materialAttributeId = materialAttribute.getMaterialAttributeId();
    this.materialId = materialId;
    this.name = materialAttribute.getName();
    this.displayName = materialAttribute.getDisplayName();
    this.value = materialAttribute.getValue();
    this.category = materialAttribute.getCategory();
    this.displayOrder = materialAttribute.getDisplayOrder();
  }

  public @NonNull
  String getUserId() {
    return userId;
  }

  public void setUserId(@NonNull String userId) {
    this.userId = userId;
  }

  public String getUserMfdMaterialId() {
    return userMfdMaterialId;
  }

  public void setUserMfdMaterialId(String userMfdMaterialId) {
    this.userMfdMaterialId = userMfdMaterialId;
  }

  public @NonNull
  String getMaterialAttributeId() {
    return materialAttributeId;
  }

  public void setMaterialAttributeId(@NonNull String materialAttributeId) {
    this.materialAttributeId = materialAttributeId;
  }

  public String getMaterialId() {
    return materialId;
  }

  public void setMaterialId(String materialId) {
    this.materialId = materialId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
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

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public void setDisplayOrder(Integer displayOrder) {
    this.displayOrder = displayOrder;
  }
}
