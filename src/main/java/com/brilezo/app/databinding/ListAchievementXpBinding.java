/*
 * Declares the typed binding for the list_achievement_xp row: two text views plus an achievement
 * and a click listener, whose setters a concrete subclass supplies. Every inflate and bind factory
 * resolves to the layout id R.layout.list_achievement_xp. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that take a
 * component. Callers obtain an instance from a factory, then set the achievement and the listener.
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
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.AchievementEntity;

/**
 * Binding for the list_achievement_xp layout: an achievement's name and the XP it gave. The view
 * fields are set once in the constructor; the two bindable values are written only by the
 * subclass setters.
 */
public abstract class ListAchievementXpBinding extends ViewDataBinding {
  @NonNull
  public final TextView listAchievementXpTitle;

  @NonNull
  public final TextView listAchievementXpValue;

  @Bindable
  protected AchievementEntity mAchievement;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The root, component and local field count go to ViewDataBinding; the two TextViews arrive
   * already found in the inflated layout.
   */
  protected ListAchievementXpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView listAchievementXpTitle, TextView listAchievementXpValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listAchievementXpTitle = listAchievementXpTitle;
    this.listAchievementXpValue = listAchievementXpValue;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the view updates on
   * the next binding pass rather than at once.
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
  public static ListAchievementXpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; otherwise root, if not null,
    // supplies only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAchievementXpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListAchievementXpBinding>inflateInternal(inflater, R.layout.list_achievement_xp, root, attachToRoot, component);
  }

  @NonNull
  public static ListAchievementXpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAchievementXpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the row comes back detached and the caller
    // must add it to a parent.
    return ViewDataBinding.<ListAchievementXpBinding>inflateInternal(inflater, R.layout.list_achievement_xp, null, false, component);
  }

  public static ListAchievementXpBinding bind(@NonNull View view) {
    // Uses the default component, like the no-component inflate forms.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListAchievementXpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from list_achievement_xp, since that layout id selects the class.
    return (ListAchievementXpBinding)bind(component, view, R.layout.list_achievement_xp);
  }
}
