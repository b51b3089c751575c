/*
 * Models a manufactured material: its id, serial number, nested Material details, registration
 * flag and list of parts. It comes from three sources: Gson reading JSON, a stored
 * MfdMaterialEntity (optionally with its attribute rows), or the Builder. The entity constructors
 * only rebuild the Material; they never fill the parts list, which stays empty until
 * setMfdPartList is called.
 */
package com.brilezo.app.model;

import com.brilezo.app.db.entity.MaterialAttributeEntity;
import com.brilezo.app.db.entity.MfdMaterialEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MfdMaterial implements Serializable {

  @SerializedName("mfd_material_id")
  private String mfdMaterialId;

  @SerializedName("serial_number")
  private String serialNumber;

  @SerializedName("material")
  private Material material;

  /**
   * Gson calls the no-arg constructor, so this empty list survives when the JSON has no "parts"
   * key. An explicit JSON null still replaces it with null.
   */
  @SerializedName("parts")
  private List<MfdPart> mfdParts = new ArrayList<>();

  /**
   * Defaults to false under the same rule, so a missing "is_registered" key reads as unregistered.
   */
  @SerializedName("is_registered")
  private Boolean isRegistered = false;

  public MfdMaterial() {
  }

  public MfdMaterial(MfdMaterialEntity entity) {
    this.mfdMaterialId = entity.getMfdMaterialId();
    this.serialNumber = entity.getSerialNumber();

    // Rebuilds the nested Material from the entity's columns. The Material id reuses the entity's
    // material id.
    Material.Builder builder = new Material.Builder();
    this.material = builder.setId(entity.getMfdMaterialId())
        .setName(entity.getName())
        .setManufacturer(entity.getManufacturer())
        .setMaterialName(entity.getMaterialNumber())
        .setModel(entity.getModel())
        .setPlatform(entity.getPlatform())
        .setSize(entity.getFrameSize())
        .setColor(entity.getColor())
        .setImageUrl(entity.getImageUrl())
        .create();
  }

  /**
   * Delegates to the single-entity constructor first, so material exists before attributes are
   * appended to the list it returns. A null attribute list throws NullPointerException.
   */
  public MfdMaterial(MfdMaterialEntity entity, List<MaterialAttributeEntity> attributeEntityList) {
    this(entity);
    for (MaterialAttributeEntity attributeEntity :
        attributeEntityList) {
      material.getAttributeList().add(new MaterialAttribute(attributeEntity));
    }
  }

  public String getMfdMaterialId() {
    return mfdMaterialId;
  }

  public void setMfdMaterialId(String id) {
    mfdMaterialId = id;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public Material getMaterial() {
    return material;
  }

  public void setMaterial(Material material) {
    this.material = material;
  }

  /**
   * Returns the live list and not a copy, so changes made by callers change this material.
   */
  public List<MfdPart> getMfdParts() {
    return mfdParts;
  }

  public void setMfdPartList(List<MfdPart> mfdPartList) {
    mfdParts = mfdPartList;
  }

  public Boolean getRegistered() {
    return isRegistered;
  }

  public void setRegistered(Boolean isRegistered) {
    this.isRegistered = isRegistered;
  }

  /**
   * Wraps one MfdMaterial instance. Each call to create returns that same object, so setter calls
   * made after create still change the material already handed out.
   */
  public static class Builder {
    private MfdMaterial mfdMaterial;

    public Builder() {
      mfdMaterial = new MfdMaterial();
    }

    public Builder setMfdMaterialId(String mfdMaterialId) {
      mfdMaterial.setMfdMaterialId(mfdMaterialId);
      return this;
    }

    public Builder setMaterial(Material material) {
      mfdMaterial.setMaterial(material);
      return this;
    }

    public Builder setSerialNumber(String serialNumber) {
      mfdMaterial.setSerialNumber(serialNumber);
      return this;
    }

    public Builder setMfdPartList(List<MfdPart> mfdPartList) {
      mfdMaterial.setMfdPartList(mfdPartList);
      return this;
    }

    public MfdMaterial create() {
      return mfdMaterial;
    }
  }
}
