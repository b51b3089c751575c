/*
 * Request body for adding a part, written by Gson under snake_case keys: material id, part type,
 * serial number, attribute list and whether attributes should be included.
 */
package com.brilezo.app.client.model;

import com.brilezo.app.model.PartAttribute;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddUserMfdPartBody {

    @SerializedName("mfd_material_id")
    private String mfdMaterialId;

    @SerializedName("part_type")
    private String partType;

    @SerializedName("serial_number")
    private String serialNumber;

    /**
     * The attribute list is sent as given, and stays null if it is never set.
     */
    @SerializedName("user_mfd_part_attributes")
    private List<PartAttribute> partAttributes;

    /**
     * Boxed, so it is null until setIncludeAttributes runs. isIncludeAttributes unboxes it, so it
     * needs the setter to have been called first.
     */
    @SerializedName("include_attributes")
    private Boolean includeAttributes;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getMfdMaterialId() {
        return mfdMaterialId;
    }

    public void setMfdMaterialId(String mfdMaterialId) {
        this.mfdMaterialId = mfdMaterialId;
    }

    public List<PartAttribute> getPartAttributes() {
        return partAttributes;
    }

    public void setPartAttributes(List<PartAttribute> partAttributes) {
        this.partAttributes = partAttributes;
    }

    public boolean isIncludeAttributes() {
        return includeAttributes;
    }

    public void setIncludeAttributes(boolean includeAttributes) {
        this.includeAttributes = includeAttributes;
    }
}
