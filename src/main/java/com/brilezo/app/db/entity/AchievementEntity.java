/*
 * Room entity for the achievements table, one row per achievement_id. It holds progress, reward
 * and link fields as boxed types, so any of them can be null. Plain getters and setters expose
 * each column. Two extra methods render dateAchieved as display text in the device locale.
 */
package com.brilezo.app.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * achievement_id alone is the key, so userAchievementId is an ordinary column and two rows can
 * never share an achievement_id.
 */
@Entity(tableName = "achievements",
        primaryKeys = {"achievement_id"})
public class AchievementEntity {

  // Room requires primary-key fields to be marked non-null, and the column is created NOT NULL.
  @NonNull
  @ColumnInfo(name = "achievement_id")
  private String achievementId;

  @ColumnInfo(name = "user_achievement_id")
  private String userAchievementId;

  @ColumnInfo(name = "name")
  private String name;

  @ColumnInfo(name = "description")
  private String description;

  @ColumnInfo(name = "time_measurement_name")
  private String timeMeasurementName;

  @ColumnInfo(name = "time_measurement_description")
  private String timeMeasurementDescription;

  // Boxed numeric and flag types let a missing value stay null in the row instead of becoming 0 or
  // false.
  @ColumnInfo(name = "count")
  private Integer count;

  @ColumnInfo(name = "metric")
  private Boolean metric;

  @ColumnInfo(name = "distance")
  private Float distance;

  @ColumnInfo(name = "rotations")
  private Integer rotations;

  @ColumnInfo(name = "badge")
  private Boolean badge;

  @ColumnInfo(name = "xp")
  private Integer xp;

  @ColumnInfo(name = "image_url")
  private String imageUrl;

  @ColumnInfo(name = "partially_completable")
  private Boolean partiallyCompletable; //used for checking if the achievement is partially completable

  @ColumnInfo(name = "percent_complete")
  private Float percentComplete;

  @ColumnInfo(name = "remaining_goal_description")
  private String remainingGoalDescription;

  // When this is null, both getFullDateFormat and getSummaryDateFormat return null rather than
  // text.
  @ColumnInfo(name = "date_achieved")
  private Date dateAchieved;

  @ColumnInfo(name = "activity_id")
  private String activityId;

  @ColumnInfo(name = "user_mfd_material_id")
  private String userMfdMaterialId;

  @ColumnInfo(name = "user_mfd_material_name")
  private String userMfdMaterialName;

  @ColumnInfo(name = "active")
  private Boolean active;

  public String getUserAchievementId() {
    return userAchievementId;
  }

  public void setUserAchievementId(String userAchievementId) {
    this.userAchievementId = userAchievementId;
  }

  public String getAchievementId() {
    return achievementId;
  }

  public void setAchievementId(String achievementId) {
    this.achievementId = achievementId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getTimeMeasurementName() {
    return timeMeasurementName;
  }

  public void setTimeMeasurementName(String timeMeasurementName) {
    this.timeMeasurementName = timeMeasurementName;
  }

  public String getTimeMeasurementDescription() {
    return timeMeasurementDescription;
  }

  public void setTimeMeasurementDescription(String timeMeasurementDescription) {
    this.timeMeasurementDescription = timeMeasurementDescription;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public Boolean getMetric() {
    return metric;
  }

  public void setMetric(Boolean metric) {
    this.metric = metric;
  }

  public Float getDistance() {
    return distance;
  }

  public void setDistance(Float distance) {
    this.distance = distance;
  }

  public Integer getRotations() {
    return rotations;
  }

  public void setRotations(Integer rotations) {
    this.rotations = rotations;
  }

  // Returns the boxed value, so it can be null; using it directly in a condition such as if
  // (isBadge()) unboxes it and throws NullPointerException for a null column.
  public Boolean isBadge() {
    return badge;
  }

  public void setBadge(Boolean badge) {
    this.badge = badge;
  }

  public Integer getXp() {
    return xp;
  }

  public void setXp(Integer xp) {
    this.xp = xp;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  // Same null rule as isBadge: callers testing the flag must handle null.
  public Boolean isPartiallyCompletable() {
    return partiallyCompletable;
  }

  public void setPartiallyCompletable(Boolean partiallyCompletable) {
    this.partiallyCompletable = partiallyCompletable;
  }

  public Float getPercentComplete() {
    return percentComplete;
  }

  public void setPercentComplete(Float percentComplete) {
    this.percentComplete = percentComplete;
  }

  public String getRemainingGoalDescription() {
    return remainingGoalDescription;
  }

  public void setRemainingGoalDescription(String remainingGoalDescription) {
    this.remainingGoalDescription = remainingGoalDescription;
  }

  public Date getDateAchieved() {
    return dateAchieved;
  }

  public void setDateAchieved(Date dateAchieved) {
    this.dateAchieved = dateAchieved;
  }

  public String getActivityId() {
    return activityId;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public String getUserMfdMaterialId() {
    return userMfdMaterialId;
  }

  public void setUserMfdMaterialId(String userMfdMaterialId) {
    this.userMfdMaterialId = userMfdMaterialId;
  }

  public String getUserMfdMaterialName() {
    return userMfdMaterialName;
  }

  public void setUserMfdMaterialName(String userMfdMaterialName) {
    this.userMfdMaterialName = userMfdMaterialName;
  }

  // May return null like the other Boolean getters; unboxing a null value throws.
  public Boolean isActive() {
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  // Pattern gives weekday name, comma, full month name, unpadded day, comma, four-digit year, with
  // names in the default locale. A new formatter is built on each call, so no SimpleDateFormat
  // instance is shared between callers or threads.
  public String getFullDateFormat() {
    if (dateAchieved == null) {
      return null;
    }
    return new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(dateAchieved);
  }

  // Same as getFullDateFormat but without the weekday: full month name, unpadded day, comma, year.
  public String getSummaryDateFormat() {
    if (dateAchieved == null) {
      return null;
    }
    return new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(dateAchieved);
  }
}
