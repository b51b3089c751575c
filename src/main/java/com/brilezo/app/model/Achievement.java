/*
 * Holds one achievement record as Gson reads it from JSON: its identity, progress figures, reward
 * details and a link to the activity and material involved. There are only getters, so the fields
 * are filled by Gson through reflection and are not changed by app code afterwards. Every numeric
 * and flag field is boxed, so any key missing from the JSON leaves it null. The nested "activity"
 * object is read straight into the database entity type.
 */
package com.brilezo.app.model;

import com.brilezo.app.db.entity.ActivityEntity;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Callers must null-check before unboxing any Boolean, Integer or Float getter, because an absent
 * JSON key leaves the field null.
 */
public class Achievement {

  @SerializedName("user_achievement_id")
  private String userAchievementId;

  @SerializedName("achievement_id")
  private String achievementId;

  @SerializedName("active")
  private Boolean active;

  @SerializedName("name")
  private String name;

  @SerializedName("description")
  private String description;

  @SerializedName("time_measurement_name")
  private String timeMeasurementName;

  @SerializedName("time_measurement_description")
  private String timeMeasurementDescription;

  @SerializedName("count")
  private Integer count;

  @SerializedName("metric")
  private Boolean metric;

  @SerializedName("distance")
  private Float distance;

  /**
   * Gson maps the JSON string onto a SourceType constant. An unmatched value is left null.
   */
  @SerializedName("source_type")
  private SourceType sourceType;

  @SerializedName("rotations")
  private Integer rotations;

  @SerializedName("badge")
  private Boolean badge;

  @SerializedName("xp")
  private Integer xp;

  @SerializedName("image_url")
  private String imageUrl;

  @SerializedName("partially_completable")
  private Boolean partiallyCompletable;

  @SerializedName("percent_complete")
  private Float percentComplete;

  @SerializedName("remaining_goal_description")
  private String remainingGoalDescription;

  /**
   * Gson parses this with whatever date format the Gson instance doing the read is configured for.
   */
  @SerializedName("date_achieved")
  private Date dateAchieved;

  @SerializedName("activity_id")
  private String activityId;

  @SerializedName("user_mfd_material_id")
  private String userMfdMaterialId;

  @SerializedName("user_mfd_material_name")
  private String userMfdMaterialName;

  /**
   * The embedded activity JSON is read directly into ActivityEntity, so that class's field names
   * and annotations decide how it maps.
   */
  @SerializedName("activity")
  private ActivityEntity activityEntity;

  public String getUserAchievementId() {
    return userAchievementId;
  }

  public String getAchievementId() {
    return achievementId;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getTimeMeasurementName() {
    return timeMeasurementName;
  }

  public String getTimeMeasurementDescription() {
    return timeMeasurementDescription;
  }

  public Integer getCount() {
    return count;
  }

  public Boolean getMetric() {
    return metric;
  }

  public Float getDistance() {
    return distance;
  }

  public SourceType getSourceType() {
    return sourceType;
  }

  public Integer getRotations() {
    return rotations;
  }

  /**
   * Returns Boolean rather than boolean. Using it directly in an if statement throws
   * NullPointerException when the JSON had no "badge" key.
   */
  public Boolean isBadge() {
    return badge;
  }

  public Integer getXp() {
    return xp;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * Same null caveat as isBadge, for the "partially_completable" flag.
   */
  public Boolean isPartiallyCompletable() {
    return partiallyCompletable;
  }

  public Float getPercentComplete() {
    return percentComplete;
  }

  public String getRemainingGoalDescription() {
    return remainingGoalDescription;
  }

  public Date getDateAchieved() {
    return dateAchieved;
  }

  public String getActivityId() {
    return activityId;
  }

  public ActivityEntity getActivityEntity() {
    return activityEntity;
  }

  public String getUserMfdMaterialId() {
    return userMfdMaterialId;
  }

  public String getUserMfdMaterialName() {
    return userMfdMaterialName;
  }

  /**
   * Same null caveat for the "active" flag.
   */
  public Boolean isActive() {
    return active;
  }

}
