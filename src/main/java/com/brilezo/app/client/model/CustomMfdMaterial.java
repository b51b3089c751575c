/*
 * Serializable, Gson-keyed snapshot of a material for sending. It flattens an MfdMaterial and its
 * nested material into manufacturer, model, color, size and serial fields, and adds the attributes
 * and a sensor serial.
 */
package com.brilezo.app.client.model;

import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.PartAttribute;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomMfdMaterial implements Serializable {

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("model")
    private String model;

    @SerializedName("color")
    private String color;

    @SerializedName("bike_size")
    private String bikeSize;

    @SerializedName("serial_number")
    private String serialNumber;

    @SerializedName("user_mfd_part_attributes")
    private List<PartAttribute> partAttributes = new ArrayList<>();

    @SerializedName("sensor_serial_number")
    private String sensorSerialNumber;

    public CustomMfdMaterial(MfdMaterial mfdMaterial, List<PartAttribute> attributes, String sensorSerialNumber) {
        // Requires mfdMaterial and its getMaterial() result to be non-null. Values are read once,
        // so later edits to the source are not reflected here.
        serialNumber = mfdMaterial.getSerialNumber();
        manufacturer = mfdMaterial.getMaterial().getManufacturer();
        model = mfdMaterial.getMaterial().getModel();
        color = mfdMaterial.getMaterial().getColor();
        bikeSize = mfdMaterial.getMaterial().getSize();
        this.sensorSerialNumber = sensorSerialNumber;

        // Replaces the default empty list with the argument itself, which may be null.
        partAttributes = attributes;
    }
}
