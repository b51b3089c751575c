package com.brilezo.app.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManufacturerResponse {

    public static class Manufacturer {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * No initializer, so this is null when the response lacks "manufacturers".
     */
    @SerializedName("manufacturers")
    private List<Manufacturer> manufacturers;

    public List<Manufacturer> getManufacturers() {
        return manufacturers;
    }
}
