/*
 * Declares the binding for the activity_achievement_detail layout, exposing each view as a final
 * non-null field. It holds two bindable variables, the achievement entity and the share click
 * listener, with getters here; their setters are abstract and implemented by
 * ActivityAchievementDetailBindingImpl, which pushes the values into the views. The static inflate
 * overloads create the views from the layout, and the bind overloads wrap a view that is already
 * inflated. The shorter overloads pass DataBindingUtil's default component on to the deprecated
 * ones that take the component explicitly.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.AchievementEntity;

public abstract class ActivityAchievementDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView achievementDetailBadgeImage;

  @NonNull
  public final TextView achievementDetailBikeHeader;

  @NonNull
  public final TextView achievementDetailBikeValue;

  @NonNull
  public final TextView achievementDetailDateUnlockedHeader;

  /**
   * Shows the unlock date. It is hidden together with its header when the achievement has no date.
   */
  @NonNull
  public final TextView achievementDetailDateUnlockedValue;

  @NonNull
  public final TextView achievementDetailDescriptionHeader;

  @NonNull
  public final TextView achievementDetailDescriptionValue;

  @NonNull
  public final TextView achievementDetailName;

  /**
   * Takes mShareListener as its click listener, while its visibility follows the unlock date like
   * the date rows.
   */
  @NonNull
  public final ImageView achievementDetailShare;

  @NonNull
  public final Guideline achievementDetailStartGuideline;

  @NonNull
  public final Toolbar achievementDetailToolbar;

  @NonNull
  public final TextView achievementDetailToolbarHeader;

  /**
   * May be null. The implementation then shows the fallback description, clears the name, and
   * hides the date, bike and share views.
   */
  @Bindable
  protected AchievementEntity mAchievement;

  /**
   * Stored separately from the achievement, so changing only the listener rebinds just the share
   * button's click handler.
   */
  @Bindable
  protected View.OnClickListener mShareListener;

  /**
   * The parameter order must match the casts in the implementation's constructor, which takes the
   * views from its mapped bindings array. _localFieldCount is the number of observed fields, and
   * the implementation passes zero.
   */
  protected ActivityAchievementDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView achievementDetailBadgeImage,
      TextView achievementDetailBikeHeader, TextView achievementDetailBikeValue,
      TextView achievementDetailDateUnlockedHeader, TextView achievementDetailDateUnlockedValue,
      TextView achievementDetailDescriptionHeader, TextView achievementDetailDescriptionValue,
      TextView achievementDetailName, ImageView achievementDetailShare,
      Guideline achievementDetailStartGuideline, Toolbar achievementDetailToolbar,
      TextView achievementDetailToolbarHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementDetailBadgeImage = achievementDetailBadgeImage;
    this.achievementDetailBikeHeader = achievementDetailBikeHeader;
    this.achievementDetailBikeValue = achievementDetailBikeValue;
    this.achievementDetailDateUnlockedHeader = achievementDetailDateUnlockedHeader;
    this.achievementDetailDateUnlockedValue = achievementDetailDateUnlockedValue;
    this.achievementDetailDescriptionHeader = achievementDetailDescriptionHeader;
    this.achievementDetailDescriptionValue = achievementDetailDescriptionValue;
    this.achievementDetailName = achievementDetailName;
    this.achievementDetailShare = achievementDetailShare;
    this.achievementDetailStartGuideline = achievementDetailStartGuideline;
    this.achievementDetailToolbar = achievementDetailToolbar;
    this.achievementDetailToolbarHeader = achievementDetailToolbarHeader;
  }

  /**
   * The implementation stores the value, marks it dirty, notifies observers and requests a rebind.
   */
  public abstract void setAchievement(@Nullable AchievementEntity achievement);

  @Nullable
  public AchievementEntity getAchievement() {
    // Reads the field directly, so it returns the last value set even before a pending rebind has
    // run.
    return mAchievement;
  }

  public abstract void setShareListener(@Nullable View.OnClickListener shareListener);

  @Nullable
  public View.OnClickListener getShareListener() {
    return mShareListener;
  }

  @NonNull
  public static ActivityAchievementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAchievementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_achievement_detail; the new view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityAchievementDetailBinding>inflateInternal(inflater, R.layout.activity_achievement_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAchievementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAchievementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ActivityAchievementDetailBinding>inflateInternal(inflater, R.layout.activity_achievement_detail, null, false, component);
  }

  public static ActivityAchievementDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAchievementDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout id, and the cast assumes the lookup yields this binding
    // type.
    return (ActivityAchievementDetailBinding)bind(component, view, R.layout.activity_achievement_detail);
  }
}
