/*
 * Gson response for posted parts. Entries arrive as NestedMfdPart objects, and getMfdParts
 * converts each one into an MfdPart from its id, serial number and part.
 */
package com.brilezo.app.client.model;

import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.Part;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostMfdPartResponse implements Serializable {

    @SerializedName("mfd_parts")
    private List<NestedMfdPart> nestedMfdParts = new ArrayList<>();

    public List<MfdPart> getMfdParts() {
        // Builds a fresh list on every call, keeping the order of the JSON array, so edits to the
        // returned list do not change this response.
        List<MfdPart> mfdParts = new ArrayList<>();
        for (NestedMfdPart nestedMfdPart : nestedMfdParts) {
            mfdParts.add(new MfdPart(nestedMfdPart.getMfdPartId(), nestedMfdPart.getSerialNumber(), nestedMfdPart.getPart()));
        }
        return mfdParts;
    }

    public static class NestedMfdPart implements Serializable {

        @SerializedName("mfd_part_id")
        private String mfdPartId;

        @SerializedName("serial_number")
        private String serialNumber;

        @SerializedName("part")
        private Part part;

        public String getMfdPartId() {
            return mfdPartId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public Part getPart() {
            return part;
        }
    }


}
