/*
 * Holds one part as Gson reads or writes it under the @SerializedName keys, and adds a
 * speed-sensor check and a small builder. The builder fills one Part instance step by step and
 * hands back that same instance from create, so data goes in and out only through the getters and
 * setters.
 */
package com.brilezo.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Part implements Serializable {


    @SerializedName("part_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("model_number")
    private String modelNumber;

    @SerializedName("part_type")
    private String partType;

    @SerializedName("display_part_type")
    private String displayPartType;

    @SerializedName("display_order")
    private Integer displayOrder;

    /**
     * Starts as an empty list, so a Part made with new or the builder can be iterated before any
     * resources are set. setResourceList replaces the list outright rather than copying into it.
     */
    @SerializedName("resources")
    private List<Resource> resourceList=new ArrayList<>();

    @SerializedName("attributes")
    private List<PartAttribute> partAttributeList=new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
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


    private static final String PART_TYPE_SPEED_SENSOR = "Speed Sensor";

    /**
     * A part with no type is never a speed sensor. Otherwise only an exact, case-sensitive match
     * with "Speed Sensor" returns true, so "speed sensor" does not count.
     */
    public boolean isSpeedSensor() {
        return (partType != null) && partType.equals(PART_TYPE_SPEED_SENSOR);
    }

    /**
     * Each setter writes straight into the wrapped Part and returns the builder so calls can be
     * chained. create returns that same object, so using the builder again after create keeps
     * changing the Part already handed out.
     */
    static class Builder {
        private Part part;

        public Builder() {
            part = new Part();
        }

        public Builder setId(String id) {
            part.setId(id);
            return this;
        }

        public Builder setName(String name) {
            part.setName(name);
            return this;
        }

        public Builder setModelNumber(String modelNumber) {
            part.setModelNumber(modelNumber);
            return this;
        }

        public Builder setPartType(String partType) {
            part.setPartType(partType);
            return this;
        }

        public Part create() {
            return part;
        }
    }
}
