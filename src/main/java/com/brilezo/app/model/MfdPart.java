/*
 * Models one part of a manufactured material, as Gson reads it or as rebuilt from a stored
 * UserMfdPartEntity with its attribute rows. It can also be created from a catalog Part plus an id
 * and serial. Attributes are kept as a list and found by exact match on the category and name
 * labels from AttributeCategory and AttributeName; setAttribute updates an existing match or
 * appends a new one. As a Listable it renders speed sensors by serial number with a connection
 * icon, and other parts by type and their Part/Name attribute.
 */
package com.brilezo.app.model;

import com.brilezo.app.db.entity.PartAttributeEntity;
import com.brilezo.app.db.entity.UserMfdPartEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MfdPart implements Serializable, Listable {

  private static final String TAG = "MfdPart";

  @SerializedName("user_mfd_part_id")
  private String userMfdPartId;

  @SerializedName("mfd_part_id")
  private String mfdPartId;

  @SerializedName("serial_number")
  private String serialNumber;

  @SerializedName("part_id")
  private String partId;

  @SerializedName("name")
  private String name;

  @SerializedName("model_number")
  private String modelNumber;

  @SerializedName("part_type")
  private String partType;

  @SerializedName("display_part_type")
  private String displayPartType;

  @SerializedName("suspension_type")
  private SuspensionType suspensionType;

  /**
   * The resource and attribute lists start empty, and Gson keeps them empty when their keys are
   * absent because a no-arg constructor exists.
   */
  @SerializedName("resources")
  private List<Resource> resourceList = new ArrayList<>();

  @SerializedName("attributes")
  private List<PartAttribute> partAttributeList = new ArrayList<>();

  @SerializedName("display_order")
  private Integer displayOrder;

  /**
   * Filled only by the entity constructor or the setter; this field has no JSON key mapping.
   */
  private String mfdMaterialId;

  // Decides the listable icon of speed sensors
  private boolean connectedToBike = false;

  /**
   * Same prefix UserMfdPartEntity puts on ids it generates, and it is checked by isBaseBikeSensor.
   */
  private static String IS_DEALER = "dealer";
  /**
   * Compared exactly, including case, against partType.
   */
  private static final String PART_TYPE_SPEED_SENSOR = "Speed Sensor";

  public MfdPart() {
  }

  /**
   * Reverses UserMfdPartEntity's constructor, turning the empty-string ids it stores back into
   * null. Both entity ids must be non-null, since isEmpty is called on them. Each attribute row is
   * converted in order and appended.
   */
  public MfdPart(UserMfdPartEntity userMfdPartEntity,
                 List<PartAttributeEntity> partAttributeEntityList) {

    this.userMfdPartId = userMfdPartEntity.getUserMfdPartId().isEmpty() ? null : userMfdPartEntity.getUserMfdPartId();
    this.mfdPartId = !userMfdPartEntity.getMfdPartId().isEmpty() ? userMfdPartEntity.getMfdPartId() : null;

    this.serialNumber = userMfdPartEntity.getSerialNumber();
    this.partId = userMfdPartEntity.getPartId();
    this.name = userMfdPartEntity.getName();
    this.modelNumber = userMfdPartEntity.getModelNumber();
    this.partType = userMfdPartEntity.getPartType();
    this.displayPartType = userMfdPartEntity.getDisplayPartType();
    this.suspensionType = userMfdPartEntity.getSuspensionType();
    this.displayOrder = userMfdPartEntity.getDisplayOrder();
    this.mfdMaterialId = userMfdPartEntity.getMfdMaterialId();

    for (PartAttributeEntity part :
        partAttributeEntityList) {
      partAttributeList.add(new PartAttribute(part));
    }
  }

  /**
   * Builds a part from catalog data. userMfdPartId, suspensionType and mfdMaterialId stay null,
   * and both lists stay empty.
   */
  public MfdPart(String mfdPartId, String serialNumber, Part part) {
    this.mfdPartId = mfdPartId;
    this.serialNumber = serialNumber;
    this.partId = part.getId();
    this.name = part.getName();
    this.modelNumber = part.getModelNumber();
    this.partType = part.getPartType();
    this.displayPartType = part.getDisplayPartType();
    this.displayOrder = part.getDisplayOrder();
  }

  public String getUserMfdPartId() {
    return userMfdPartId;
  }

  public void setUserMfdPartId(String userMfdPartId) {
    this.userMfdPartId = userMfdPartId;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber() {
    this.serialNumber = this.serialNumber;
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

  public String getMfdPartId() {
    return mfdPartId;
  }

  public void setMfdPartId(String mfdPartId) {
    this.mfdPartId = mfdPartId;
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

  public List<Resource> getResourceList() {
    return resourceList;
  }

  public void setResourceList(List<Resource> resourceList) {
    this.resourceList = resourceList;
  }

  public List<PartAttribute> getPartAttributeList() {
    return partAttributeList;
  }

  public void setPartAttributeList(List<PartAttribute> partAttributeList) {
    this.partAttributeList = partAttributeList;
  }

  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public void setDisplayOrder(Integer displayOrder) {
    this.displayOrder = displayOrder;
  }

  public String getMfdMaterialId() {
    return mfdMaterialId;
  }

  public void setMfdMaterialId(String mfdMaterialId) {
    this.mfdMaterialId = mfdMaterialId;
  }

  public boolean isConnectedToBike() {
    return connectedToBike;
  }

  public void setIsConnectedToBike(boolean connectedToBike) {
    this.connectedToBike = connectedToBike;
  }

  /**
   * True only for an exact "Speed Sensor" part type; a null type gives false.
   */
  public boolean isSpeedSensor() {
    if (partType != null) {
      return partType.equals(PART_TYPE_SPEED_SENSOR);
    } else {
      return false;
    }
  }

  /**
   * A part counts as suspension exactly when any SuspensionType is set.
   */
  public boolean isSuspensionPart() {
    return suspensionType != null;
  }

  /**
   * Returns the first attribute whose category and name equal the enums' labels exactly, or null
   * if none does. Each stored attribute needs a non-null category and name, because equals is
   * called on them.
   */
  public PartAttribute getAttribute(AttributeCategory category, AttributeName name) {
    for (PartAttribute partAttribute : partAttributeList) {
      if (partAttribute.getCategory().equals(category.getTypeString()) &&
          partAttribute.getName().equals(name.getTypeString())) {
        return partAttribute;
      }
    }

    return null;
  }

  /**
   * Same scan, but the name is raw text compared exactly and with case, unlike the enums'
   * case-insensitive fromString.
   */
  public PartAttribute getAttribute(AttributeCategory category, String name) {
    for (PartAttribute partAttribute : partAttributeList) {
      if (partAttribute.getCategory().equals(category.getTypeString()) &&
          partAttribute.getName().equals(name)) {
        return partAttribute;
      }
    }

    return null;
  }

  /**
   * Upserts an attribute. It returns false after overwriting the first match's value, and true
   * after appending a new attribute. For example, setting Tire/PSI to "30" on a part without that
   * pair appends one and returns true; repeating the call with "32" updates it and returns false.
   */
  public boolean setAttribute(AttributeCategory category, AttributeName name, String value) {
    for (PartAttribute partAttribute : partAttributeList) {
      if (partAttribute.getCategory().equals(category.getTypeString()) &&
          partAttribute.getName().equals(name.getTypeString())) {

        // Update existing equal attribute's new value
        partAttribute.setValue(value);
        return false;
      }
    }

    // Couldn't find an existing match for the provided category and name
    // Make a new attribute using provided values
    partAttributeList.add(new PartAttribute(category, name, value));
    return true;
  }

  /**
   * Same upsert keyed by raw category and name text, which must equal the stored labels exactly.
   */
  public boolean setAttribute(String category, String name, String value) {
    for (PartAttribute partAttribute : partAttributeList) {
      if (partAttribute.getCategory().equals(category) &&
          partAttribute.getName().equals(name)) {

        // Update existing equal attribute's new value
        partAttribute.setValue(value);
        return false;
      }
    }

    // Couldn't find an existing match for the provided category and name
    // Make a new attribute using provided values
    partAttributeList.add(new PartAttribute(category, name, value));
    return true;
  }

  /**
   * True for parts whose id contains "dealer", as ids generated by UserMfdPartEntity do.
   * userMfdPartId must be non-null here.
   */
  public boolean isBaseBikeSensor() {
    return userMfdPartId.contains(IS_DEALER);
  }

  /**
   * Speed sensors are titled by serial number. Other parts use displayPartType, falling back to
   * the raw partType when it is null.
   */
  @Override
  public String getListableTitle() {
    if (isSpeedSensor()) {
      return serialNumber;
    }

    return displayPartType != null ? displayPartType : partType;
  }

  /**
   * Speed sensors get an empty subtitle. Otherwise the Part/Name attribute wins when present and
   * non-empty, and the part's name is used if the attribute is missing or empty. For example, an
   * attribute value "My Fork" is shown instead of the catalog name.
   */
  @Override
  public String getListableSubtitle() {
    if (isSpeedSensor()) {
      return "";
    }

    PartAttribute partAttribute = getAttribute(AttributeCategory.part, AttributeName.name);
    if (partAttribute == null) {
      return getName();
    }

    return partAttribute.getValue().isEmpty() ? getName() : partAttribute.getValue();
  }

  /**
   * Non-sensor parts always show the icon; a speed sensor shows it only while connectedToBike is
   * set.
   */
  @Override
  public Boolean hasListableIcon() {
    return isSpeedSensor() ? isConnectedToBike() : true;
  }

  /**
   * Returns true as soon as any attribute reports a descriptor, and false for an empty list.
   */
  @Override
  public Boolean hasListableDescriptor() {
    List<PartAttribute> partAttributeList = getPartAttributeList();
    for (int i = 0; i < partAttributeList.size(); i++) {
      if (partAttributeList.get(i).hasListableDescriptor()) {
        return true;
      }
    }
    return false;
  }
}
