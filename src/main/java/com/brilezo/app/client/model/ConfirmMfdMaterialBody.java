/*
 * Request body confirming a material, carrying an optional list of part attributes and an optional
 * sensor serial number under Gson keys.
 */
package com.brilezo.app.client.model;

import android.support.annotation.Nullable;

import com.brilezo.app.model.PartAttribute;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfirmMfdMaterialBody {
    @SerializedName("user_mfd_part_attributes")
    private List<PartAttribute> partAttributes;

    @SerializedName("sensor_serial_number")
    private String sensorSerialNo;


    /**
     * Either argument may be null. Both are stored as given and the list is not copied, so later
     * changes to it show up in this body.
     */
    public ConfirmMfdMaterialBody(@Nullable List<PartAttribute> partAttributes, @Nullable String sensorSerialNo) {
        this.partAttributes = partAttributes;
        this.sensorSerialNo = sensorSerialNo;
    }

    public List<PartAttribute> getPartAttributes() {
        return partAttributes;
    }

    public void setPartAttributes(List<PartAttribute> partAttributes) {
        this.partAttributes = partAttributes;
    }

    public String getSensorSerialNo() {
        return sensorSerialNo;
    }

    public void setSensorSerialNo(String sensorSerialNo) {
        this.sensorSerialNo = sensorSerialNo;
    }
}
