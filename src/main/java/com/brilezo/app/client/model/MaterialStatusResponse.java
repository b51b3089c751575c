package com.brilezo.app.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MaterialStatusResponse {

    /**
     * A bike status such as "Active" or "Stolen". Static and Serializable, because UserMfdMaterial
     * holds one and builds it from a stored name alone.
     */
    public static class MaterialStatus implements Serializable {
        /**
         * Null for a status built from a name only.
         */
        @SerializedName("status_id")
        private String statusId;

        @SerializedName("name")
        private String name;

        public MaterialStatus(String name) {
            this.name = name;
        }

        public String getStatusId() {
            return statusId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * No initializer, so this is null when the response lacks "material_statuses".
     */
    @SerializedName("material_statuses")
    private List<MaterialStatus> materialStatuses;

    public List<MaterialStatus> getMaterialStatuses() {
        return materialStatuses;
    }
}
