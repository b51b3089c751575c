/*
 * Gson response splitting maintenance data into four lists: maintenances defined for the model and
 * for parts, and maintenances performed on the user's material and on the user's parts.
 */
package com.brilezo.app.client.model;

import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaintenanceResponse {

    /**
     * No list has a default, so any list whose key is absent from the JSON stays null and its
     * getter returns null.
     */
    @SerializedName("model_maintenances")
    private List<Maintenance> modelMaintenances;

    @SerializedName("part_maintenances")
    private List<Maintenance> partMaintenances;

    @SerializedName("user_mfd_part_maintenances")
    private List<PerformedMaintenance> userMfdPartMaintenances;

    @SerializedName("user_mfd_material_maintenances")
    private List<PerformedMaintenance> userMfdMaterialMaintenances;

    public List<Maintenance> getModelMaintenances() {
        return modelMaintenances;
    }

    public List<Maintenance> getPartMaintenances() {
        return partMaintenances;
    }

    public List<PerformedMaintenance> getUserMfdMaterialMaintenances() {
        return userMfdMaterialMaintenances;
    }

    public List<PerformedMaintenance> getUserMfdPartMaintenances() {
        return userMfdPartMaintenances;
    }
}
