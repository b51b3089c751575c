/*
 * Holds one maintenance item as Gson fills it from the JSON keys named in the annotations, and
 * exposes it through getters only. Raw and display versions of name, description and frequency sit
 * side by side, with boxed numeric and flag fields. getMaintenanceType sorts an item as material
 * or part work by which id pair is filled in, and isDealerMaintenance treats a missing role as
 * dealer work.
 */
package com.brilezo.app.model.maintenance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Maintenance implements Serializable {

    /**
     * Returned by getMaintenanceType; no value stands for an item with neither complete id pair,
     * which yields null instead.
     */
    public enum MaintenanceType { MATERIAL, PART }

    @SerializedName("maintenance_id")
    private String maintenanceId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("frequency")
    private String frequency;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("display_description")
    private String displayDescription;

    @SerializedName("display_frequency")
    private String displayFrequency;

    /**
     * Boxed types let a key missing from the JSON stay null instead of becoming false or 0, so
     * callers must check for null before unboxing.
     */
    @SerializedName("recurring")
    private Boolean recurring;

    @SerializedName("before_ride")
    private Boolean beforeRide;

    @SerializedName("frequency_hours")
    private Integer frequencyHours;

    @SerializedName("frequency_miles")
    private Integer frequencyMiles;

    @SerializedName("frequency_rides")
    private Integer frequencyRides;

    @SerializedName("frequency_years")
    private Integer frequencyYears;

    @SerializedName("role_id")
    private String roleId;

    @SerializedName("role")
    private String role;

    @SerializedName("remaining_service_description")
    private String remainingServiceDescription;

    /**
     * Boxed and unchecked here, so any float, or null, can come through from the JSON.
     */
    @SerializedName("percent_complete")
    private Float percentComplete;

    // Matches a user_mfd_material_id + model_maintenance_id pair
    @SerializedName("model_maintenance_id")
    private String modelMaintenanceId;
    @SerializedName("user_mfd_material_id")
    private String userMfdMaterialId;

    // Matches a user_mfd_part_id + part_maintenance_id pair
    @SerializedName("part_maintenance_id")
    private String partMaintenanceId;
    @SerializedName("part_id")
    private String partId;
    @SerializedName("user_mfd_part_id")
    private String userMfdPartId;

    public String getMaintenanceId() {
        return maintenanceId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public String getDisplayFrequency() {
        return displayFrequency;
    }

    public Boolean getRecurring() {
        return recurring;
    }

    public Boolean getBeforeRide() {
        return beforeRide;
    }

    public Integer getFrequencyHours() {
        return frequencyHours;
    }

    public Integer getFrequencyMiles() {
        return frequencyMiles;
    }

    public Integer getFrequencyRides() {
        return frequencyRides;
    }

    public Integer getFrequencyYears() {
        return frequencyYears;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRole() {
        return role;
    }

    public String getRemainingServiceDescription() {
        return remainingServiceDescription;
    }

    public Float getPercentComplete() {
        return percentComplete;
    }

    public String getModelMaintenanceId() {
        return modelMaintenanceId;
    }

    public String getUserMfdMaterialId() {
        return userMfdMaterialId;
    }

    public String getPartMaintenanceId() {
        return partMaintenanceId;
    }

    public String getPartId() {
        return partId;
    }

    public String getUserMfdPartId() {
        return userMfdPartId;
    }

    /**
     * True for a null role as well as an exact, case-sensitive "Dealer"; a role of "dealer" or
     * "Owner" gives false.
     */
    public boolean isDealerMaintenance() {
        return (role == null || role.equals("Dealer"));
    }

    /**
     * The material pair is tested first, so an item carrying both complete pairs is MATERIAL; one
     * with only modelMaintenanceId, or only partId, falls through to null.
     */
    public MaintenanceType getMaintenanceType() {

        if (modelMaintenanceId != null && userMfdMaterialId != null) {
            return MaintenanceType.MATERIAL;
        } else if (partMaintenanceId != null && partId != null) {
            return MaintenanceType.PART;
        }

        return null;

    }

    /**
     * The text form is just the name, which is null when the JSON had no "name" key.
     */
    @Override
    public String toString() {
        return name;
    }

}
