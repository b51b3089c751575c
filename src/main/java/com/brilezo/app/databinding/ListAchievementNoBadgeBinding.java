/*
 * Abstract data-binding base for an achievement row without a badge: it holds the arrow, date and
 * title views from list_achievement_no_badge and two bindable values, an AchievementEntity and a
 * click listener. Both setters are abstract; the subclass stores the value, sets its dirty bit and
 * schedules a rebind, while the getters here just return the stored field. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with the same layout id, and the
 * shorter overloads fill in DataBindingUtil's default component.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.AchievementEntity;

/**
 * Binding for the list_achievement_no_badge layout: an achievement's name and date with an arrow,
 * no badge image. The view fields are set once in the constructor; the two bindable values are
 * written only by the subclass setters.
 */
public abstract class ListAchievementNoBadgeBinding extends ViewDataBinding {
  /**
   * No binding expression writes to the arrow; the subclass finds it by id rather than by tag.
   */
  @NonNull
  public final ImageView listAchievementNoBadgeArrow;

  @NonNull
  public final TextView listAchievementNoBadgeDate;

  @NonNull
  public final TextView listAchievementNoBadgeTitle;

  /**
   * Null until setAchievement runs; with null the subclass clears both texts.
   */
  @Bindable
  protected AchievementEntity mAchievement;

  /**
   * The subclass puts this on the row's root view, so setting null removes any click handling from
   * the row.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected ListAchievementNoBadgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView listAchievementNoBadgeArrow,
      TextView listAchievementNoBadgeDate, TextView listAchievementNoBadgeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listAchievementNoBadgeArrow = listAchievementNoBadgeArrow;
    this.listAchievementNoBadgeDate = listAchievementNoBadgeDate;
    this.listAchievementNoBadgeTitle = listAchievementNoBadgeTitle;
  }

  /**
   * Every call, even with the same value, marks the achievement dirty; the views change only when
   * the pending bindings run.
   */
  public abstract void setAchievement(@Nullable AchievementEntity achievement);

  @Nullable
  public AchievementEntity getAchievement() {
    return mAchievement;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ListAchievementNoBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false applies its layout params without adding the view,
    // the usual case for list rows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAchievementNoBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListAchievementNoBadgeBinding>inflateInternal(inflater, R.layout.list_achievement_no_badge, root, attachToRoot, component);
  }

  @NonNull
  public static ListAchievementNoBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAchievementNoBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row is neither attached nor given layout params until a container adds it.
    return ViewDataBinding.<ListAchievementNoBadgeBinding>inflateInternal(inflater, R.layout.list_achievement_no_badge, null, false, component);
  }

  public static ListAchievementNoBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListAchievementNoBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from list_achievement_no_badge, since that layout id selects the class.
    return (ListAchievementNoBadgeBinding)bind(component, view, R.layout.list_achievement_no_badge);
  }
}
