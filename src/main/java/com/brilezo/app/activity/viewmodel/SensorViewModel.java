/*
 * Exposes one speed-sensor part to the UI as string getters and setters over its attributes. The
 * name, BLE identifier and MAC address live under the speed-sensor category, and width, wheel size
 * and circumference live under the tire category. Setters change the held MfdPart in place, and
 * nothing is sent until saveSensor turns every attribute of the part into JSON and hands it to the
 * material repository. Detecting a circumference change depends on call order: getCircumference
 * records the value it returns, and circumferenceChanged later compares the current value with
 * that record. The metric flag comes from the current user in the user repository.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.User;
import com.brilezo.app.model.UserMfdPart;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SensorViewModel extends ViewModel {

    static public final String TAG = SensorViewModel.class.getSimpleName();
    private MfdPart mfdPart;
    private final MaterialRepository repo = MaterialRepository.getSharedInstance();
    private final UserRepository userRepository = UserRepository.getSharedInstance();
    private static AttributeCategory tireCategory = AttributeCategory.tire;
    private static AttributeCategory sensorCategory = AttributeCategory.speedSensor;
    /**
     * Value last returned by getCircumference. It starts empty and becomes null when the part has
     * no circumference attribute.
     */
    private String originalCircumference = "";
    /**
     * Created lazily by isMetric, so the user source is registered only once per view model.
     */
    private MediatorLiveData<Boolean> isMetric;

    public SensorViewModel(MfdPart mfdPart) {

        // The sensor injected had better be a speed sensor.
        if (!mfdPart.isSpeedSensor()) {
            throw new IllegalArgumentException("Manufactured part is not a speed sensor.");
        }
        this.mfdPart = mfdPart;
    }

    public LiveData<Boolean> isMetric() {
        if (isMetric == null) {
            isMetric = new MediatorLiveData<>();
            // Observers see false until the user source delivers a user.
            isMetric.setValue(false);
            isMetric.addSource(userRepository.getMyUser(), (User u) -> {
                // Null users are skipped, and the value is set only when it differs, so observers
                // are not notified again with the same flag.
                if ((u != null) && (u.getMetric() != isMetric.getValue())) {
                    isMetric.setValue(u.getMetric());
                }
            });
        }
        return isMetric;
    }

    public MfdPart getMfdPart() {
        return this.mfdPart;
    }

    public String getName() {
        PartAttribute attr = mfdPart.getAttribute(sensorCategory, AttributeName.name);
        return attr == null ? null : attr.getValue();
    }

    public void setName( String name) {
        mfdPart.setAttribute(sensorCategory, AttributeName.name, name);
    }

    public String getBleIdentifier() {
        PartAttribute attr = mfdPart.getAttribute(sensorCategory, AttributeName.bleIdentifier);
        return attr == null ? null : attr.getValue();
    }

    public String getMacAddress() {
        PartAttribute attr = mfdPart.getAttribute(sensorCategory, AttributeName.macAddress);
        return attr == null ? null : attr.getValue();
    }

    public String getTireWidth() {
        PartAttribute a = mfdPart.getAttribute(tireCategory, AttributeName.width);
        if( a == null ) {
            return null;
        } else {
            return a.getValue();
        }
    }

    public void setTireWidth(String width) {
        mfdPart.setAttribute(tireCategory, AttributeName.width, width);
    }

    public String getWheelSize() {
        PartAttribute a = mfdPart.getAttribute(tireCategory, AttributeName.wheelSize);
        if( a == null ) {
            return null;
        } else {
            return a.getValue();
        }
    }

    public void setWheelSize(String wheelSize) {
        mfdPart.setAttribute(tireCategory, AttributeName.wheelSize, wheelSize);
    }

    /**
     * Besides returning the value, this records it in originalCircumference as the baseline for
     * circumferenceChanged, so it should be called before the user edits.
     */
    public String getCircumference() {
        PartAttribute a = mfdPart.getAttribute(tireCategory, AttributeName.circumference);
        if( a == null ) {
            originalCircumference = null;
            return null;
        } else {
            originalCircumference = a.getValue();
            return a.getValue();
        }
    }

    public void setCircumference(String val) {
        mfdPart.setAttribute(tireCategory, AttributeName.circumference, val);
    }

    /**
     * Compares the current circumference attribute with the value recorded by the last
     * getCircumference. For example, reading "2105" and then calling setCircumference("2110")
     * gives true, and setting "2105" back gives false. With no attribute at all it returns false.
     */
    public boolean circumferenceChanged() {
        PartAttribute a = mfdPart.getAttribute(tireCategory, AttributeName.circumference);
        if( a == null ) {
            return false;
        }
        return !a.getValue().equals(originalCircumference);
    }

    public String getCircumferenceSynced() {
        PartAttribute a = mfdPart.getAttribute(tireCategory, AttributeName.circumferenceSynced);
        if( a == null ) {
            return null;
        } else {
            return a.getValue();
        }
    }

    public void setCircumferenceSynced(String val) {
        mfdPart.setAttribute(tireCategory, AttributeName.circumferenceSynced, val);
    }

    /**
     * Builds {"user_mfd_part_attributes": [{category, name, value, user_mfd_part_attribute_id?},
     * ...]} with one entry per attribute of the part, in list order. It then delegates to
     * updateUserMfdPart with the optional callback.
     */
    public void saveSensor(@Nullable DefaultCallback<UserMfdPart> doneHandler) {

        Log.d(TAG, "Tried to save sensor attributes");
        JsonObject sensorActivityJson = new JsonObject();
        JsonArray activityInfoAttributeArray = new JsonArray();

        for (PartAttribute attribute : mfdPart.getPartAttributeList()) {
            JsonObject attributeJson = new JsonObject();

            attributeJson.addProperty("category", attribute.getCategory());
            attributeJson.addProperty("name", attribute.getName());
            attributeJson.addProperty("value", attribute.getValue());

            // The id is included only for attributes that already have one; other entries carry
            // just category, name and value.
            if (attribute.getUserMfdPartAttributeId() != null) {
                attributeJson.addProperty("user_mfd_part_attribute_id", attribute.getUserMfdPartAttributeId());
            }

            activityInfoAttributeArray.add(attributeJson);
        }

        sensorActivityJson.add("user_mfd_part_attributes", activityInfoAttributeArray);

        repo.updateUserMfdPart(mfdPart, sensorActivityJson, doneHandler);
    }

    public void delete() {
        // Depending on whether this is a base mfd part or a user base, delete the appropriate record by calling the
        // repo
        if (this.mfdPart.isBaseBikeSensor()) {
            repo.deleteMfdPart(mfdPart);
        } else {
            repo.deleteUserMfdPart(mfdPart);
        }
    }

}
