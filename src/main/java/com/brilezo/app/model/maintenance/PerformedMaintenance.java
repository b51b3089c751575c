/*
 * Records one completed service, with notes, odometer, hours, date, dealer and active flag, mapped
 * by Gson and also settable, so it can be read from JSON or built in code. It links to the work it
 * fulfils through one of two id triples, material or part, and getPerformedMaintenanceType reports
 * which triple is complete. The linked Maintenance object has no annotation, so Gson maps it under
 * its own field name; otherwise it stays null until setMaintenance is called.
 */
package com.brilezo.app.model.maintenance;

import com.brilezo.app.model.Dealer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

// Matches a user_mfd_material_id + user_mfd_material_maintenance_id + model_maintenance_id pair
public class PerformedMaintenance implements Serializable {

    /**
     * A separate enum from Maintenance.MaintenanceType with the same names, so values must be
     * mapped by name to compare across the two classes.
     */
    public enum PerformedMaintenanceType { MATERIAL, PART };

    @SerializedName("notes")
    private String notes;

    @SerializedName("odometer")
    private Float odometer;

    @SerializedName("hours")
    private Float hours;

    @SerializedName("service_date")
    private Date serviceDate;

    /**
     * The id and the Dealer object are held apart; setting one never updates the other.
     */
    @SerializedName("dealer_id")
    private Integer dealerId;

    @SerializedName("dealer")
    private Dealer dealer;

    /**
     * Boxed, so an absent "active" key leaves null rather than false.
     */
    @SerializedName("active")
    private Boolean active;

    @SerializedName("model_maintenance_id")
    private String modelMaintenanceId;
    @SerializedName("user_mfd_material_maintenance_id")
    private String userMfdMaterialMaintenanceId;
    @SerializedName("user_mfd_material_id")
    private String userMfdMaterialId;

    @SerializedName("part_maintenance_id")
    private String partMaintenanceId;
    @SerializedName("user_mfd_part_maintenance_id")
    private String userMfdPartMaintenanceId;
    @SerializedName("user_mfd_part_id")
    private String userMfdPartId;

    /**
     * Set by callers to the matching Maintenance; starts null.
     */
    private Maintenance maintenance = null;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Float getOdometer() {
        return odometer;
    }

    public void setOdometer(Float odometer) {
        this.odometer = odometer;
    }

    public Float getHours() {
        return hours;
    }

    public void setHours(Float hours) {
        this.hours = hours;
    }

    public Date getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(Date serviceDate) {
        this.serviceDate = serviceDate;
    }

    public Integer getDealerId() {
        return dealerId;
    }

    public void setDealerId(Integer dealerId) {
        this.dealerId = dealerId;
    }

    public Dealer getDealer() {
        return dealer;
    }

    public void setDealer(Dealer dealer) {
        this.dealer = dealer;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getModelMaintenanceId() {
        return modelMaintenanceId;
    }

    public void setModelMaintenanceId(String modelMaintenanceId) {
        this.modelMaintenanceId = modelMaintenanceId;
    }

    public String getPartMaintenanceId() {
        return partMaintenanceId;
    }

    public void setPartMaintenanceId(String partMaintenanceId) {
        this.partMaintenanceId = partMaintenanceId;
    }

    public Maintenance getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(Maintenance maintenance) {
        this.maintenance = maintenance;
    }

    public String getUserMfdMaterialMaintenanceId() { return userMfdMaterialMaintenanceId; }

    public void setUserMfdMaterialMaintenanceId(String userMfdMaterialMaintenanceId) {
        this.userMfdMaterialMaintenanceId = userMfdMaterialMaintenanceId;
    }

    public String getUserMfdMaterialId() { return userMfdMaterialId; }

    public void setUserMfdMaterialId(String userMfdMaterialId) {
        this.userMfdMaterialId = userMfdMaterialId;
    }

    public String getUserMfdPartMaintenanceId() { return userMfdPartMaintenanceId; }

    public void setUserMfdPartMaintenanceId(String userMfdPartMaintenanceId) {
        this.userMfdPartMaintenanceId = userMfdPartMaintenanceId;
    }

    public String getUserMfdPartId() { return userMfdPartId; }

    public void setUserMfdPartId(String userMfdPartId) {
        this.userMfdPartId = userMfdPartId;
    }

    /**
     * All three ids of a triple must be non-null, and the material triple wins when both are
     * complete. For example, a record with modelMaintenanceId and userMfdMaterialId but no
     * userMfdMaterialMaintenanceId returns null, not MATERIAL.
     */
    public PerformedMaintenanceType getPerformedMaintenanceType() {

        if (userMfdMaterialMaintenanceId != null && modelMaintenanceId != null && userMfdMaterialId != null) {
            return PerformedMaintenanceType.MATERIAL;
        } else if (userMfdPartMaintenanceId != null && partMaintenanceId != null && userMfdPartId != null) {
            return PerformedMaintenanceType.PART;
        }

        return null;
    }

}
