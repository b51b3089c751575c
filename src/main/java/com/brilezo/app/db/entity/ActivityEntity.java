/*
 * Room entity for a recorded activity, also Serializable and mapped to JSON by Gson. A unique
 * index on start_time allows only one row per start time. New instances start as a cycling
 * activity that is active and not yet synced. The nested Builder fills one instance field by
 * field, turning NaN float inputs into 0, and create hands back that instance.
 */
package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.brilezo.app.model.ActivityType;
import com.brilezo.app.model.SourceType;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * SQLite rejects a second row with an equal start_time under this unique index, though rows whose
 * start_time is null do not clash with each other.
 */
@Entity(
        tableName = "activities",
        indices = {@Index(value = "start_time", unique = true)}
)
public class ActivityEntity implements Serializable {

  // Nothing fills this automatically; set it or call generateId before inserting, since a null
  // value breaks the NOT NULL key column.
  @PrimaryKey
  @NonNull
  @ColumnInfo(name = "activity_id")
  @SerializedName("activity_id")
  private String activityId;

  @ColumnInfo(name = "name")
  @SerializedName("name")
  private String activityName;

  @ColumnInfo(name = "total_time")
  @SerializedName("total_time")
  private Long totalTime;

  @ColumnInfo(name = "moving_time")
  @SerializedName("moving_time")
  private Long movingTime;

  @ColumnInfo(name = "start_time")
  @SerializedName("start_time")
  private Date startTime;

  @ColumnInfo(name = "maximum_speed")
  @SerializedName("maximum_speed")
  private Float maximumSpeed;

  @ColumnInfo(name = "average_speed")
  @SerializedName("average_speed")
  private Float averageSpeed;

  @ColumnInfo(name = "distance")
  @SerializedName("distance")
  private Float distance;

  @ColumnInfo(name = "calories")
  @SerializedName("calories")
  private Float calories;

  // Gson builds objects through the no-arg constructor, so a JSON payload without activity_type
  // keeps this cycling default.
  @ColumnInfo(name = "activity_type")
  @SerializedName("activity_type")
  private ActivityType activityType = ActivityType.cycling;

  @ColumnInfo(name = "source_type")
  @SerializedName("source_type")
  private SourceType sourceType;

  // Without @SerializedName, Gson still reads and writes this field and isSynced and active under
  // their Java field names.
  @ColumnInfo(name = "coordinates")
  private List<LatLng> coordinates;

  // A new entity counts as unsynced until setSynced(true) or the Builder's setSyncStatus changes
  // it.
  @ColumnInfo(name = "is_synced")
  private Boolean isSynced = false;

  @ColumnInfo(name = "active")
  private Boolean active = true;

  @ColumnInfo(name = "mfd_material_id")
  @SerializedName("mfd_material_id")
  private String mfdMaterialId;

  @ColumnInfo(name = "mfd_material_name")
  @SerializedName("mfd_material_name")
  private String mfdMaterialName;

  // The Java name says sensor, but both the column and the JSON key are mfd_part_id.
  @ColumnInfo(name = "mfd_part_id")
  @SerializedName("mfd_part_id")
  private String sensorMfdPartId;

  public String getActivityId() {
    return activityId;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  // Replaces any existing id with a new random UUID string, so calling it on a stored entity gives
  // it a different key.
  public void generateId() {
    this.activityId = UUID.randomUUID().toString();
  }

  public String getActivityName() {
    return activityName;
  }

  public void setActivityName(String activityName) {
    this.activityName = activityName;
  }

  public Long getTotalTime() {
    return totalTime;
  }

  public void setTotalTime(Long totalTime) {
    this.totalTime = totalTime;
  }

  public Long getMovingTime() {
    return movingTime;
  }

  public void setMovingTime(Long movingTime) {
    this.movingTime = movingTime;
  }

  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public Float getMaximumSpeed() {
    return maximumSpeed;
  }

  public void setMaximumSpeed(Float maximumSpeed) {
    this.maximumSpeed = maximumSpeed;
  }

  public Float getAverageSpeed() {
    return averageSpeed;
  }

  public void setAverageSpeed(Float averageSpeed) {
    this.averageSpeed = averageSpeed;
  }

  public Float getDistance() {
    return distance;
  }

  public void setDistance(Float distance) {
    this.distance = distance;
  }

  public Float getCalories() {
    return calories;
  }

  public void setCalories(Float calories) {
    this.calories = calories;
  }

  public ActivityType getActivityType() {
    return activityType;
  }

  public void setActivityType(ActivityType activityType) {
    this.activityType = activityType;
  }

  public SourceType getSourceType() {
    return sourceType;
  }

  public void setSourceType(SourceType sourceType) {
    this.sourceType = sourceType;
  }

  public List<LatLng> getCoordinates() {
    return coordinates;
  }

  public void setCoordinates(List<LatLng> coordinates) {
    this.coordinates = coordinates;
  }

  public void setSynced(Boolean synced) {
    isSynced = synced;
  }

  public Boolean isSynced() {
    return isSynced;
  }

  public Boolean isActive() {
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public String getMfdMaterialId() {
    return mfdMaterialId;
  }

  public void setMfdMaterialId(String mfdMaterialId) {
    this.mfdMaterialId = mfdMaterialId;
  }

  public String getMfdMaterialName() {
    return mfdMaterialName;
  }

  public void setMfdMaterialName(String mfdMaterialName) {
    this.mfdMaterialName = mfdMaterialName;
  }

  public String getSensorMfdPartId() {
    return sensorMfdPartId;
  }

  public void setSensorMfdPartId(String sensorMfdPartId) {
    this.sensorMfdPartId = sensorMfdPartId;
  }

  // Each Builder owns a single entity created with the class defaults; every setter writes
  // straight into it.
  public static class Builder {
    ActivityEntity activityEntity = new ActivityEntity();

    /**
     * NaN becomes 0, so a speed computed as 0f/0f is stored as 0. The argument must not be null,
     * because Float.isNaN unboxes it and throws NullPointerException.
     */
    private Float getFloatValue(Float value) {
      return Float.isNaN(value) ? 0 : value;
    }

    public Builder setTotalTime(Long totalTime) {
      this.activityEntity.totalTime = totalTime;
      return this;
    }

    public Builder setMovingTime(Long movingTime) {
      this.activityEntity.movingTime = movingTime;
      return this;
    }

    public Builder setStartTime(Date startTime) {
      this.activityEntity.startTime = startTime;
      return this;
    }

    /**
     * Takes milliseconds since the epoch; a null Long throws when it is unboxed for the Date
     * constructor.
     */
    public Builder setStartTime(Long startTime) {
      this.activityEntity.startTime = new Date(startTime);
      return this;
    }

    public Builder setMaximumSpeed(Float maximumSpeed) {
      this.activityEntity.maximumSpeed = getFloatValue(maximumSpeed);
      return this;
    }

    public Builder setAverageSpeed(Float averageSpeed) {
      this.activityEntity.averageSpeed = getFloatValue(averageSpeed);
      return this;
    }

    public Builder setDistance(Float distance) {
      this.activityEntity.distance = getFloatValue(distance);
      return this;
    }

    public Builder setCalories(Float calories) {
      this.activityEntity.calories = getFloatValue(calories);
      return this;
    }

    public Builder setCoordinates(List<LatLng> coordinates) {
      this.activityEntity.coordinates = coordinates;
      return this;
    }

    public Builder setSyncStatus(Boolean isSynced) {
      this.activityEntity.isSynced = isSynced;
      return this;
    }

    public Builder setActivityType(ActivityType activityType) {
      this.activityEntity.activityType = activityType;
      return this;
    }

    public Builder setSourceType(SourceType sourceType) {
      this.activityEntity.sourceType = sourceType;
      return this;
    }

    public Builder setActive(Boolean active) {
      this.activityEntity.active = active;
      return this;
    }

    /**
     * Delegates to the entity's generateId, so a repeat call overwrites the earlier UUID.
     */
    public Builder generateId() {
      this.activityEntity.generateId();
      return this;
    }

    public Builder setMfdMaterialId(String mfdMaterialId) {
      this.activityEntity.mfdMaterialId = mfdMaterialId;
      return this;
    }

    public Builder setSensorMfdPartId(String sensorMfdPartId) {
      this.activityEntity.sensorMfdPartId = sensorMfdPartId;
      return this;
    }

    /**
     * Returns the same instance on every call, so setters used after create still change the
     * returned object.
     */
    public ActivityEntity create() {
      return this.activityEntity;
    }
  }
}
