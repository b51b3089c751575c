/*
 * Room entity linking a user to a manufactured material: one row per user and mfd_material_id. A
 * foreign key points at MfdMaterialEntity. A constructor copies a UserMfdMaterial model, storing
 * the material's id and the status as its name string.
 */
package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import com.brilezo.app.model.UserMfdMaterial;

/**
 * The composite key allows at most one row per user and material, with userMfdMaterialId as a
 * plain column. The foreign key rejects a row whose mfd_material_id has no matching
 * MfdMaterialEntity row while foreign keys are enforced.
 */
@Entity(
        tableName = "user_mfd_materials",
        primaryKeys = {"user_id", "mfd_material_id"},
        indices = {@Index({"user_id", "mfd_material_id"})},
        foreignKeys = @ForeignKey(
                entity = MfdMaterialEntity.class,
                parentColumns = "mfd_material_id",
                childColumns = "mfd_material_id"
        )
)
public class UserMfdMaterialEntity {

  @ColumnInfo(name = "user_mfd_material_id")
  @NonNull
  private String userMfdMaterialId;

  @ColumnInfo(name = "user_id")
  @NonNull
  private String userId;

  @ColumnInfo(name = "mfd_material_id")
  @NonNull
  private String mfdMaterialId;

  @ColumnInfo(name = "name")
  private String name;

  @ColumnInfo(name = "status")
  private String status;

  public UserMfdMaterialEntity() {
  }

  // getMfdMaterial() must return non-null, since its id is read directly. A null status stays
  // null, and any other status is stored through getName().
  @Ignore
  public UserMfdMaterialEntity(UserMfdMaterial material) {
    this.userMfdMaterialId = material.getUserMfdMaterialId();
    this.userId = material.getUserId();
    this.mfdMaterialId = material.getMfdMaterial().getMfdMaterialId();
    this.name = material.getName();
    this.status = material.getStatus() == null ? null : material.getStatus().getName();
  }

  public
  @NonNull
  String getUserId() {
    return userId;
  }

  public
  @NonNull
  String getUserMfdMaterialId() {
    return userMfdMaterialId;
  }

  public void setUserMfdMaterialId(@NonNull String userMfdMaterialId) {
    this.userMfdMaterialId = userMfdMaterialId;
  }

  public
  @NonNull
  String getMfdMaterialId() {
    return mfdMaterialId;
  }

  public void setUserId(@NonNull String userId) {
    this.userId = userId;
  }

  public void setMfdMaterialId(@NonNull String mfdMaterialId) {
    this.mfdMaterialId = mfdMaterialId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
