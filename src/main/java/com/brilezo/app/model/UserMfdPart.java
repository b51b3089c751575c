/*
 * Holds a user's part record with its attribute list, filled either by Gson or from database
 * entities. The entity constructor copies only the id from the entity, gives mfdPart a fresh
 * MfdPart from the no-argument constructor rather than data from the entity, and wraps each
 * PartAttributeEntity in a PartAttribute.
 */
package com.brilezo.app.model;

import android.support.annotation.NonNull;

import com.brilezo.app.db.entity.PartAttributeEntity;
import com.brilezo.app.db.entity.UserMfdPartEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserMfdPart implements Serializable {


    @SerializedName("user_mfd_part_id")
    @NonNull
    private String userMfdPartId;

    @SerializedName("mfd_part")
    @NonNull
    private MfdPart mfdPart;

    @SerializedName("attributes")
    private List<PartAttribute> attributeList=new ArrayList<>();

    public UserMfdPart() {
    }

    public UserMfdPart(UserMfdPartEntity userMfdPartEntity, List<PartAttributeEntity> partAttributes) {
        this.userMfdPartId=userMfdPartEntity.getUserMfdPartId();
        this.mfdPart=new MfdPart();

        // Adds to the list created at declaration, so attributes keep the entity order. A null
        // partAttributes list fails in the for-each.
        for (PartAttributeEntity partAttributeEntity:partAttributes) {
            this.attributeList.add(new PartAttribute(partAttributeEntity));
        }
    }

    @NonNull
    public String getUserMfdPartId() {
        return userMfdPartId;
    }

    public void setUserMfdPartId(@NonNull String userMfdPartId) {
        this.userMfdPartId = userMfdPartId;
    }

    @NonNull
    public MfdPart getMfdPart() {
        return mfdPart;
    }

    public void setMfdPart(@NonNull MfdPart mfdPart) {
        this.mfdPart = mfdPart;
    }

    public List<PartAttribute> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<PartAttribute> attributeList) {
        this.attributeList = attributeList;
    }
}
