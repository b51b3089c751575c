/*
 * Joins a manufactured material with the user's own name, status, attributes and parts, and shows
 * it in lists through the Listable title and subtitle. The entity constructor rebuilds every part
 * by querying that part's attributes from the database. The MfdMaterial constructor instead marks
 * the object by prefixing both ids with "dealer", which isBaseBike later tests. The subtitle
 * totals the distance of every activity recorded against the same material id.
 */
package com.brilezo.app.model;

import android.support.annotation.NonNull;

import com.brilezo.app.PawlApp;
import com.brilezo.app.client.model.MaterialStatusResponse;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.db.entity.MaterialAttributeEntity;
import com.brilezo.app.db.entity.MfdMaterialEntity;
import com.brilezo.app.db.entity.PartAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialEntity;
import com.brilezo.app.db.entity.UserMfdPartEntity;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.UserRepository;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserMfdMaterial implements Serializable, Listable, Cloneable {

    /**
     * Prefix that the MfdMaterial constructor writes into both ids; isBaseBike recognises such
     * objects by finding it in both.
     */
    private static String IS_DEALER="dealer";


    @SerializedName("user_mfd_material_id")
    private String userMfdMaterialId;

    @SerializedName("mfd_material")
    @NonNull
    private MfdMaterial mfdMaterial;

   @SerializedName("user_id")
    private String userId;

    @SerializedName("attributes")
    private List<MaterialAttribute> attributeList=new ArrayList<>();

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private MaterialStatusResponse.MaterialStatus status;

    @SerializedName("user")
    private User user;

    public UserMfdMaterial() {

    }

    public UserMfdMaterial(UserMfdMaterialEntity userMfdMaterialEntity, MfdMaterialEntity mfdMaterialEntity,
                           List<UserMfdPartEntity> userMfdPartEntityList, List<UserMfdMaterialAttributeEntity> userMfdMaterialAttributeEntityList,
                           List<MaterialAttributeEntity> materialAttributeEntityList, String status) {
        this.userMfdMaterialId = userMfdMaterialEntity.getUserMfdMaterialId();
        this.userId=userMfdMaterialEntity.getUserId();
        this.mfdMaterial=new MfdMaterial(mfdMaterialEntity);

        List<MfdPart> mfdParts=new ArrayList<>();
        for (UserMfdPartEntity userMfdPartEntity:userMfdPartEntityList) {
            // One attribute query runs per part, so building the object costs a database round
            // trip for each entry in userMfdPartEntityList.
            List<PartAttributeEntity> partAttributes=PawlApp.getDatabase().attributeDao().loadUserMfdPartAttributesByUserMfdPartId(userMfdPartEntity.getUserMfdPartId());

            MfdPart mfdPart=new MfdPart(userMfdPartEntity,partAttributes);
            mfdParts.add(mfdPart);
        }
        this.mfdMaterial.setMfdPartList(mfdParts);

        List<MaterialAttribute> attributeList=new ArrayList<>();
        for (UserMfdMaterialAttributeEntity userMfdMaterialAttributeEntity:userMfdMaterialAttributeEntityList) {
            MaterialAttribute attribute=new MaterialAttribute(userMfdMaterialAttributeEntity);
            attributeList.add(attribute);
        }
        // Create attribute for each and add to list...
        this.setAttributeList(attributeList);

        List<MaterialAttribute> materialAttributeList=new ArrayList<>();
        for (MaterialAttributeEntity materialAttributeEntity:materialAttributeEntityList) {
            MaterialAttribute materialAttribute=new MaterialAttribute(materialAttributeEntity);
            materialAttributeList.add(materialAttribute);
        }
        // Create attribute for each and add to list...
        this.mfdMaterial.getMaterial().setAttributeList(materialAttributeList);

        this.name=userMfdMaterialEntity.getName();
        this.status=new MaterialStatusResponse.MaterialStatus(status);





    }



    public UserMfdMaterial(MfdMaterial originMfdMaterial) {
        // Example: a material with id "42" gets "dealer42" as both ids. The given MfdMaterial is
        // kept by reference, the attribute list stays empty, and the status is fixed to "Active".
        this.userMfdMaterialId =IS_DEALER+originMfdMaterial.getMfdMaterialId();
        this.userId=IS_DEALER+originMfdMaterial.getMfdMaterialId();
        this.mfdMaterial=originMfdMaterial;
        this.name=null;
        this.status=new MaterialStatusResponse.MaterialStatus("Active");
        this.user=null;


    }

    public String getUserMfdMaterialId() {
        return userMfdMaterialId;
    }


    public MfdMaterial getMfdMaterial() {
        return mfdMaterial;
    }

    public String getUserId() {
        return userId;
    }

    public List<MaterialAttribute> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<MaterialAttribute> attributeList) {
        this.attributeList = attributeList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MaterialStatusResponse.MaterialStatus getStatus() {
        return status;
    }

    public void setStatus(MaterialStatusResponse.MaterialStatus status) {
        this.status = status;
    }

    public User getUser() {
        return user;
    }

    public boolean isBaseBike() {
        // True when both ids contain "dealer" anywhere, as the MfdMaterial constructor arranges.
        return ((userMfdMaterialId.contains(IS_DEALER))&&(userId.contains(IS_DEALER)));
    }

    @Override
    public String getListableTitle() {
        // Falls back from the user's name to the material's model, then the material's name, then
        // the serial number. An empty name counts as missing, and the result is "" when there is
        // no name and getMaterial() is null.
        String mTitle="";
        if ((name !=null) && !name.isEmpty()) {
            mTitle= name;
        } else if (mfdMaterial.getMaterial()!=null) {

            if (mfdMaterial.getMaterial().getModel()!=null) {
                mTitle = mfdMaterial.getMaterial().getModel();
            } else if (mfdMaterial.getMaterial().getName()!=null) {
                mTitle = mfdMaterial.getMaterial().getName();
            } else  {
                mTitle = mfdMaterial.getSerialNumber();
            }
        }

         return mTitle;
    }

    @Override
    public String getListableSubtitle() {

        // Calculate distance from all activities with this bike...
        List<ActivityEntity> activityEntityList = ActivityRepository.getSharedInstance().getActivityListSync();
        if ( (activityEntityList==null) || (activityEntityList.size()==0) ) {
            activityEntityList = ActivityRepository.getSharedInstance().activityEntityList;
        }

        float distanceSum = 0;
        if (activityEntityList != null) {
            for (int i = 0; i < activityEntityList.size(); i++) {
                // The equality test is called on the material id, so activities without a material
                // id never match.
                if (mfdMaterial.getMfdMaterialId().equals(activityEntityList.get(i).getMfdMaterialId())) {
                    distanceSum = distanceSum + activityEntityList.get(i).getDistance();
                }
            }
        }

        // Distances are summed, then divided by 1000 before the unit is chosen; for example, 12500
        // and 7600 give 20.1, shown as "20 KM".
        distanceSum = distanceSum / 1000;

        User myUser=UserRepository.getSharedInstance().getMyUserSync();
        String unit=" KM";
        // Kilometres remain the default when no user is loaded. Only a user whose getMetric() is
        // false switches both the value and the label to miles.
        if ( (myUser!=null) && (!myUser.getMetric()) ) {
            unit=" MI";
            distanceSum= DistanceUtils.convertKilometersToMiles(distanceSum);
        }

        // Math.round of a float returns an int, so %d prints a whole number with no decimals.
        return String.format(Locale.getDefault(), "%d", Math.round(distanceSum)) + unit;
    }

    @Override
    public Boolean hasListableIcon() {
        return false;
    }

    @Override
    public Boolean hasListableDescriptor() {
        return false;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
