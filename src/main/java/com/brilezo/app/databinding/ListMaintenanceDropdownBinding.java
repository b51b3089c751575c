/*
 * Declares the typed binding for the maintenance dropdown list row. It exposes four text views, an
 * arrow image, a clickable area, a constraint Group for the collapsible section and a progress
 * bar. Four bindable values (the Maintenance item, whether the dropdown is open, and toggle and
 * create click listeners) are stored here, and a concrete subclass implements their setters. The
 * inflate overloads build the row from R.layout.list_maintenance_dropdown, the bind overloads wrap
 * an existing view, and overloads without a component use DataBindingUtil's default one.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.model.maintenance.Maintenance;

public abstract class ListMaintenanceDropdownBinding extends ViewDataBinding {
  @NonNull
  public final TextView listAchievementBadgeRemainingDescription;

  @NonNull
  public final ImageView listAchievementNoBadgeArrow;

  @NonNull
  public final View listMaintenanceDropdownClickable;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call shows
   * or hides the whole section.
   */
  @NonNull
  public final Group listMaintenanceDropdownSection;

  @NonNull
  public final TextView listMaintenanceItemBody;

  @NonNull
  public final TextView listMaintenanceItemHeader;

  @NonNull
  public final TextView listMaintenanceItemValue;

  @NonNull
  public final ProgressBar listMaintenanceProgress;

  @Bindable
  protected Maintenance mMaintenance;

  /**
   * Defaults to false, the closed state, until a setter runs.
   */
  @Bindable
  protected boolean mIsDropdownToggled;

  @Bindable
  protected View.OnClickListener mToggleListener;

  @Bindable
  protected View.OnClickListener mCreateListener;

  /**
   * Keeps the views already located in the inflated hierarchy, assigning each parameter to the
   * field of the same name; _localFieldCount passes through to ViewDataBinding.
   */
  protected ListMaintenanceDropdownBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView listAchievementBadgeRemainingDescription,
      ImageView listAchievementNoBadgeArrow, View listMaintenanceDropdownClickable,
      Group listMaintenanceDropdownSection, TextView listMaintenanceItemBody,
      TextView listMaintenanceItemHeader, TextView listMaintenanceItemValue,
      ProgressBar listMaintenanceProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listAchievementBadgeRemainingDescription = listAchievementBadgeRemainingDescription;
    this.listAchievementNoBadgeArrow = listAchievementNoBadgeArrow;
    this.listMaintenanceDropdownClickable = listMaintenanceDropdownClickable;
    this.listMaintenanceDropdownSection = listMaintenanceDropdownSection;
    this.listMaintenanceItemBody = listMaintenanceItemBody;
    this.listMaintenanceItemHeader = listMaintenanceItemHeader;
    this.listMaintenanceItemValue = listMaintenanceItemValue;
    this.listMaintenanceProgress = listMaintenanceProgress;
  }

  public abstract void setMaintenance(@Nullable Maintenance maintenance);

  @Nullable
  public Maintenance getMaintenance() {
    return mMaintenance;
  }

  /**
   * Setters are abstract so the subclass decides whether a change marks views for rebinding; the
   * getters only return the stored field.
   */
  public abstract void setIsDropdownToggled(boolean isDropdownToggled);

  public boolean getIsDropdownToggled() {
    return mIsDropdownToggled;
  }

  public abstract void setToggleListener(@Nullable View.OnClickListener toggleListener);

  @Nullable
  public View.OnClickListener getToggleListener() {
    return mToggleListener;
  }

  public abstract void setCreateListener(@Nullable View.OnClickListener createListener);

  @Nullable
  public View.OnClickListener getCreateListener() {
    return mCreateListener;
  }

  @NonNull
  public static ListMaintenanceDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding the default component makes this the same as the deprecated overload called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMaintenanceDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListMaintenanceDropdownBinding>inflateInternal(inflater, R.layout.list_maintenance_dropdown, root, attachToRoot, component);
  }

  @NonNull
  public static ListMaintenanceDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMaintenanceDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied to the root and the
    // caller must attach it itself.
    return ViewDataBinding.<ListMaintenanceDropdownBinding>inflateInternal(inflater, R.layout.list_maintenance_dropdown, null, false, component);
  }

  public static ListMaintenanceDropdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListMaintenanceDropdownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_maintenance_dropdown, whose layout id is
    // passed so the matching binding is chosen.
    return (ListMaintenanceDropdownBinding)bind(component, view, R.layout.list_maintenance_dropdown);
  }
}
