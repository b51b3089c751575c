/*
 * Stores one part row belonging to a user's manufactured material in the Room table
 * user_mfd_parts, and converts from the MfdPart model. Room builds rows through the no-arg
 * constructor and setters. App code uses the ignored constructor, which copies an MfdPart and
 * fills in defaults for its two optional ids. MfdPart's entity constructor reverses that mapping,
 * turning empty ids back into null, so the two classes round-trip the same data.
 */
package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.SuspensionType;

import java.util.UUID;

/**
 * A row is identified by all four key columns together, so the same part id may repeat for another
 * user, material or user part id. The foreign key ties mfd_material_id to an MfdMaterialEntity row
 * wherever SQLite enforces foreign keys. The index covers lookups by user, material and mfd part.
 */
@Entity(
    tableName = "user_mfd_parts",
    primaryKeys = {"user_id", "part_id", "user_mfd_part_id", "mfd_material_id"},
    foreignKeys = @ForeignKey(entity = MfdMaterialEntity.class,
        childColumns = "mfd_material_id",
        parentColumns = "mfd_material_id"),
    indices = @Index(value = {"user_id", "mfd_material_id", "mfd_part_id"})
)
public class UserMfdPartEntity {
  @ColumnInfo(name = "user_id")
  @NonNull
  private String userId;

  @ColumnInfo(name = "user_mfd_part_id")
  @NonNull
  private String userMfdPartId;

  @ColumnInfo(name = "mfd_part_id")
  private String mfdPartId;

  @ColumnInfo(name = "mfd_material_id")
  @NonNull
  private String mfdMaterialId;

  @ColumnInfo(name = "serial_number")
  private String serialNumber;

  @ColumnInfo(name = "part_id")
  @NonNull
  private String partId;

  @ColumnInfo(name = "name")
  private String name;

  @ColumnInfo(name = "model_number")
  private String modelNumber;

  @ColumnInfo(name = "part_type")
  private String partType;

  @ColumnInfo(name = "display_part_type")
  private String displayPartType;

  @ColumnInfo(name = "suspension_type")
  private SuspensionType suspensionType;

  @ColumnInfo(name = "display_order")
  private Integer displayOrder;

  // Room uses this constructor, because the other one is marked @Ignore, and then fills every
  // column through the setters.
  public UserMfdPartEntity(){}

  // Prefix for generated user part ids; MfdPart.isBaseBikeSensor looks for this text to recognise
  // such parts.
  private static String IS_DEALER = "dealer";

  // Copies every column from the model part. The user id and material id come from the caller
  // because MfdPart does not carry them into this row.
  @Ignore
  public UserMfdPartEntity(@NonNull String userId, @NonNull String materialId, @NonNull MfdPart
      mfdPart) {
    this.userId = userId;
    this.mfdMaterialId = materialId;
    // A primary-key column cannot be null, so a missing id is generated as "dealer" followed by a
    // random UUID. That prefix later makes MfdPart.isBaseBikeSensor return true for the part.
    this.userMfdPartId = mfdPart.getUserMfdPartId() == null ? IS_DEALER + UUID.randomUUID().toString() : mfdPart.getUserMfdPartId();
    // Null is stored as "" so the non-null getter contract holds. MfdPart maps "" back to null
    // when reading the row, so a part without an mfd part id keeps that state across storage.
    this.mfdPartId = mfdPart.getMfdPartId() == null ? "" : mfdPart.getMfdPartId();
    this.serialNumber = mfdPart.getSerialNumber();
    this.partId = mfdPart.getPartId();
    this.name = mfdPart.getName();
    this.modelNumber = mfdPart.getModelNumber();
    this.partType = mfdPart.getPartType();
    this.displayPartType = mfdPart.getDisplayPartType();
    this.suspensionType = mfdPart.getSuspensionType();
    this.displayOrder = mfdPart.getDisplayOrder();
  }

  @NonNull
  public String getUserId() {
    return userId;
  }

  public void setUserId(@NonNull String userId) {
    this.userId = userId;
  }

  public @NonNull
  String getUserMfdPartId() {
    return userMfdPartId;
  }

  public void setUserMfdPartId(@NonNull String userMfdPartId) {
    this.userMfdPartId = userMfdPartId;
  }

  public @NonNull
  String getMfdPartId() {
    return mfdPartId;
  }

  public void setMfdPartId(@NonNull String mfdPartId) {
    this.mfdPartId = mfdPartId;
  }

  public @NonNull
  String getMfdMaterialId() {
    return mfdMaterialId;
  }

  public void setMfdMaterialId(@NonNull String mfdMaterialId) {
    this.mfdMaterialId = mfdMaterialId;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public String getPartId() {
    return partId;
  }

  public void setPartId(String partId) {
    this.partId = partId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getModelNumber() {
    return modelNumber;
  }

  public void setModelNumber(String modelNumber) {
    this.modelNumber = modelNumber;
  }

  public String getPartType() {
    return partType;
  }

  public void setPartType(String partType) {
    this.partType = partType;
  }

  public String getDisplayPartType() {
    return displayPartType;
  }

  public void setDisplayPartType(String displayPartType) {
    this.displayPartType = displayPartType;
  }

  public SuspensionType getSuspensionType() {
    return suspensionType;
  }

  public void setSuspensionType(SuspensionType suspensionType) {
    this.suspensionType = suspensionType;
  }

  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public void setDisplayOrder(Integer displayOrder) {
    this.displayOrder = displayOrder;
  }
}
