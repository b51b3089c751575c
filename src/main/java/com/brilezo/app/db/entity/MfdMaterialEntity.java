/*
 * Holds one row of mfd_materials: a manufactured material's own id and serial number side by side
 * with the catalogue fields of its material, all as flat nullable strings except the key. Room
 * builds rows through the no-arg constructor and the setters. Code that starts from an API object
 * uses the MfdMaterial constructor, which copies the values once, so later changes to the source
 * objects do not reach the row.
 */
package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.brilezo.app.model.Material;
import com.brilezo.app.model.MfdMaterial;

/**
 * One manufactured material (frame) in mfd_materials. The rows of user_mfd_materials and
 * user_mfd_parts point at it through mfd_material_id, so with foreign keys on a row here can only
 * be deleted once no child row refers to it.
 */
@Entity(tableName = "mfd_materials")
public class MfdMaterialEntity {

  /**
   * The only non-null column. The API constructor copies it without a check, so it must be present
   * on the incoming object before the row is inserted.
   */
  @PrimaryKey
  @NonNull
  @ColumnInfo(name = "mfd_material_id")
  private String mfdMaterialId;

  @ColumnInfo(name = "serial_number")
  private String serialNumber;

  @ColumnInfo(name = "material_id")
  private String materialId;

  @ColumnInfo(name = "material_number")
  private String materialNumber;

  @ColumnInfo(name = "name")
  private String name;

  @ColumnInfo(name = "color")
  private String color;

  /**
   * Column frame_size, filled from Material.getSize; the names differ between the model and the
   * row.
   */
  @ColumnInfo(name = "frame_size")
  private String frameSize;

  @ColumnInfo(name = "model")
  private String model;

  @ColumnInfo(name = "manufacturer")
  private String manufacturer;

  @ColumnInfo(name = "platform")
  private String platform;

  @ColumnInfo(name = "image_url")
  private String imageUrl;

  /**
   * Leaves every field null until Room or a caller sets it.
   */
  public MfdMaterialEntity() {
  }

  // @Ignore makes Room use the no-arg constructor. The catalogue fields come from the nested
  // material; without one, only the id and serial number are kept.
  @Ignore
  public MfdMaterialEntity(MfdMaterial mfdMaterial) {
    // mfdMaterial is dereferenced here with no null check, so passing null throws a
    // NullPointerException.
    this.mfdMaterialId = mfdMaterial.getMfdMaterialId();
    this.serialNumber = mfdMaterial.getSerialNumber();
    // Only this nested material is tested for null; when it is missing, every catalogue field from
    // materialId to imageUrl keeps its null default.
    Material material = mfdMaterial.getMaterial();
    if (material != null) {
      this.materialId = material.getId();
      this.materialNumber = material.getMaterialNumber();
      this.name = material.getName();
      this.color = material.getColor();
      // Material calls this value size; here it is stored as frameSize.
      this.frameSize = material.getSize();
      this.model = material.getModel();
      this.manufacturer = material.getManufacturer();
      this.platform = material.getPlatform();
      this.imageUrl = material.getImageURL();
    }
  }

  @NonNull
  public String getMfdMaterialId() {
    return mfdMaterialId;
  }

  /**
   * Changing this after insert gives a different key, so the row that was written is not updated
   * in place.
   */
  public void setMfdMaterialId(@NonNull String mfdMaterialId) {
    this.mfdMaterialId = mfdMaterialId;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public String getMaterialId() {
    return materialId;
  }

  public void setMaterialId(String materialId) {
    this.materialId = materialId;
  }

  public String getMaterialNumber() {
    return materialNumber;
  }

  public void setMaterialNumber(String materialNumber) {
    this.materialNumber = materialNumber;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public String getFrameSize() {
    return frameSize;
  }

  public void setFrameSize(String frameSize) {
    this.frameSize = frameSize;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }
}
