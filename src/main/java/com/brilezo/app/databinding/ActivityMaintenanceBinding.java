/*
 * Exposes the views of the activity_maintenance layout as final typed fields, together with six
 * bindable variables: a view model, three click listeners and two boolean switches. Instances come
 * from the static inflate and bind factories, which go through ViewDataBinding with the layout's
 * resource id. A concrete subclass resolves the twenty views and hands them to the protected
 * constructor. Each variable has an abstract setter left to the subclass and a concrete getter
 * that returns the protected backing field, so a getter returns only what the setter stored.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.MaintenanceListViewModel;

/**
 * Abstract so that how each setter stores its value and schedules a rebind is left to a
 * layout-specific subclass, while this class fixes the fields and factories.
 */
public abstract class ActivityMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView maintenanceAddServiceButton;

  @NonNull
  public final TextView maintenanceDealerHeader;

  @NonNull
  public final RecyclerView maintenanceDealerRecycler;

  /**
   * Guidelines and Groups are ConstraintLayout helpers rather than visible content; they are
   * exposed so callers can move a guideline or change the visibility of every view a Group
   * references in one call.
   */
  @NonNull
  public final Guideline maintenanceEndGuideline;

  @NonNull
  public final Group maintenanceLogGroup;

  /**
   * Declared as a plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View maintenanceOptionDivider;

  @NonNull
  public final TextView maintenanceOwnerHeader;

  @NonNull
  public final RecyclerView maintenanceOwnerRecycler;

  @NonNull
  public final ProgressBar maintenanceProgress;

  @NonNull
  public final ScrollView maintenanceRecyclerContainer;

  @NonNull
  public final ConstraintLayout maintenanceRecyclerViews;

  @NonNull
  public final Group maintenanceScheduleGroup;

  @NonNull
  public final TextView maintenanceScheduleHeader;

  @NonNull
  public final TextView maintenanceServiceLogHeader;

  @NonNull
  public final RecyclerView maintenanceServiceLogRecycler;

  @NonNull
  public final TextView maintenanceServiceLogSubheader;

  @NonNull
  public final ImageView maintenanceServiceShareButton;

  @NonNull
  public final Guideline maintenanceStartGuideline;

  @NonNull
  public final Toolbar maintenanceToolbar;

  @NonNull
  public final TextView maintenanceToolbarHeader;

  /**
   * Booleans start false and the listener and view model fields start null, so each getter returns
   * that default until its setter runs.
   */
  @Bindable
  protected boolean mCanAdd;

  @Bindable
  protected View.OnClickListener mCreateListener;

  @Bindable
  protected View.OnClickListener mShareListener;

  @Bindable
  protected View.OnClickListener mToggleListener;

  @Bindable
  protected MaintenanceListViewModel mViewModel;

  @Bindable
  protected boolean mViewToggle;

  /**
   * The view arguments must follow the declared order; several neighbouring parameters share a
   * type, such as the TextView headers or the RecyclerViews, so swapping two would still compile
   * yet bind the wrong views.
   */
  protected ActivityMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView maintenanceAddServiceButton, TextView maintenanceDealerHeader,
      RecyclerView maintenanceDealerRecycler, Guideline maintenanceEndGuideline,
      Group maintenanceLogGroup, View maintenanceOptionDivider, TextView maintenanceOwnerHeader,
      RecyclerView maintenanceOwnerRecycler, ProgressBar maintenanceProgress,
      ScrollView maintenanceRecyclerContainer, ConstraintLayout maintenanceRecyclerViews,
      Group maintenanceScheduleGroup, TextView maintenanceScheduleHeader,
      TextView maintenanceServiceLogHeader, RecyclerView maintenanceServiceLogRecycler,
      TextView maintenanceServiceLogSubheader, ImageView maintenanceServiceShareButton,
      Guideline maintenanceStartGuideline, Toolbar maintenanceToolbar,
      TextView maintenanceToolbarHeader) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; it is passed
    // before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.maintenanceAddServiceButton = maintenanceAddServiceButton;
    this.maintenanceDealerHeader = maintenanceDealerHeader;
    this.maintenanceDealerRecycler = maintenanceDealerRecycler;
    this.maintenanceEndGuideline = maintenanceEndGuideline;
    this.maintenanceLogGroup = maintenanceLogGroup;
    this.maintenanceOptionDivider = maintenanceOptionDivider;
    this.maintenanceOwnerHeader = maintenanceOwnerHeader;
    this.maintenanceOwnerRecycler = maintenanceOwnerRecycler;
    this.maintenanceProgress = maintenanceProgress;
    this.maintenanceRecyclerContainer = maintenanceRecyclerContainer;
    this.maintenanceRecyclerViews = maintenanceRecyclerViews;
    this.maintenanceScheduleGroup = maintenanceScheduleGroup;
    this.maintenanceScheduleHeader = maintenanceScheduleHeader;
    this.maintenanceServiceLogHeader = maintenanceServiceLogHeader;
    this.maintenanceServiceLogRecycler = maintenanceServiceLogRecycler;
    this.maintenanceServiceLogSubheader = maintenanceServiceLogSubheader;
    this.maintenanceServiceShareButton = maintenanceServiceShareButton;
    this.maintenanceStartGuideline = maintenanceStartGuideline;
    this.maintenanceToolbar = maintenanceToolbar;
    this.maintenanceToolbarHeader = maintenanceToolbarHeader;
  }

  public abstract void setViewModel(@Nullable MaintenanceListViewModel viewModel);

  @Nullable
  public MaintenanceListViewModel getViewModel() {
    return mViewModel;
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

  public abstract void setViewToggle(boolean viewToggle);

  public boolean getViewToggle() {
    return mViewToggle;
  }

  public abstract void setCanAdd(boolean canAdd);

  public boolean getCanAdd() {
    return mCanAdd;
  }

  public abstract void setShareListener(@Nullable View.OnClickListener shareListener);

  @Nullable
  public View.OnClickListener getShareListener() {
    return mShareListener;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent(), so this gives the same result as the
    // deprecated four-argument overload called with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_maintenance, adds it to root only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityMaintenanceBinding>inflateInternal(inflater, R.layout.activity_maintenance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false gives a detached view tree, which the caller must
    // attach itself.
    return ViewDataBinding.<ActivityMaintenanceBinding>inflateInternal(inflater, R.layout.activity_maintenance, null, false, bindingComponent);
  }

  public static ActivityMaintenanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintenanceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The inherited bind returns the ViewDataBinding for a view inflated from
    // R.layout.activity_maintenance; the cast narrows it to this class.
    return (ActivityMaintenanceBinding)bind(bindingComponent, view, R.layout.activity_maintenance);
  }
}
