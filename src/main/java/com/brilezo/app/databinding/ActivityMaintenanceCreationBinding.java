/*
 * Abstract binding for the maintenance-creation layout. It holds 17 views, passed in by a subclass
 * constructor, as public final fields, and two bindable variables (a view model and a save
 * listener) that have getters and abstract setters. Static inflate and bind factories build it.
 * The short overloads pass DataBindingUtil's default component to the deprecated ones, and every
 * path uses R.layout.activity_maintenance_creation.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel;

/**
 * A subclass supplies the views and implements the two setters, which write mViewModel and
 * mSaveListener.
 */
public abstract class ActivityMaintenanceCreationBinding extends ViewDataBinding {

  /**
   * Written only through the subclass's setViewModel and read by getViewModel; it stays null until
   * that setter runs.
   */
  @Bindable
  protected PerformedMaintenanceViewModel mViewModel;
  /**
   * Click listener set through setSaveListener; null until then.
   */
  @Bindable
  protected View.OnClickListener mSaveListener;

  @NonNull
  public final TextView maintenanceCreationDateHeader;

  @NonNull
  public final AppCompatEditText maintenanceCreationDateValue;

  @NonNull
  public final Guideline maintenanceCreationEndGuideline;

  @NonNull
  public final View maintenanceCreationFocusTrap;

  @NonNull
  public final TextView maintenanceCreationHeader;

  @NonNull
  public final TextView maintenanceCreationHoursHeader;

  @NonNull
  public final AppCompatEditText maintenanceCreationHoursValue;

  @NonNull
  public final TextView maintenanceCreationNotesHeader;

  @NonNull
  public final AppCompatEditText maintenanceCreationNotesValue;

  @NonNull
  public final TextView maintenanceCreationOdometerHeader;

  @NonNull
  public final AppCompatEditText maintenanceCreationOdometerValue;

  @NonNull
  public final Button maintenanceCreationSaveButton;

  @NonNull
  public final TextView maintenanceCreationServiceTypeHeader;

  @NonNull
  public final Spinner maintenanceCreationServiceTypeValue;

  @NonNull
  public final Guideline maintenanceCreationStartGuideline;

  @NonNull
  public final Toolbar maintenanceCreationToolbar;

  @NonNull
  public final TextView maintenanceCreationToolbarHeader;

  /**
   * Each view parameter is stored in the field of the same name. _localFieldCount goes to the
   * superclass and gives how many observable fields the subclass can register.
   */
  protected ActivityMaintenanceCreationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView maintenanceCreationDateHeader,
      AppCompatEditText maintenanceCreationDateValue, Guideline maintenanceCreationEndGuideline,
      View maintenanceCreationFocusTrap, TextView maintenanceCreationHeader,
      TextView maintenanceCreationHoursHeader, AppCompatEditText maintenanceCreationHoursValue,
      TextView maintenanceCreationNotesHeader, AppCompatEditText maintenanceCreationNotesValue,
      TextView maintenanceCreationOdometerHeader, AppCompatEditText maintenanceCreationOdometerValue,
      Button maintenanceCreationSaveButton, TextView maintenanceCreationServiceTypeHeader,
      Spinner maintenanceCreationServiceTypeValue, Guideline maintenanceCreationStartGuideline,
      Toolbar maintenanceCreationToolbar, TextView maintenanceCreationToolbarHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maintenanceCreationDateHeader = maintenanceCreationDateHeader;
    this.maintenanceCreationDateValue = maintenanceCreationDateValue;
    this.maintenanceCreationEndGuideline = maintenanceCreationEndGuideline;
    this.maintenanceCreationFocusTrap = maintenanceCreationFocusTrap;
    this.maintenanceCreationHeader = maintenanceCreationHeader;
    this.maintenanceCreationHoursHeader = maintenanceCreationHoursHeader;
    this.maintenanceCreationHoursValue = maintenanceCreationHoursValue;
    this.maintenanceCreationNotesHeader = maintenanceCreationNotesHeader;
    this.maintenanceCreationNotesValue = maintenanceCreationNotesValue;
    this.maintenanceCreationOdometerHeader = maintenanceCreationOdometerHeader;
    this.maintenanceCreationOdometerValue = maintenanceCreationOdometerValue;
    this.maintenanceCreationSaveButton = maintenanceCreationSaveButton;
    this.maintenanceCreationServiceTypeHeader = maintenanceCreationServiceTypeHeader;
    this.maintenanceCreationServiceTypeValue = maintenanceCreationServiceTypeValue;
    this.maintenanceCreationStartGuideline = maintenanceCreationStartGuideline;
    this.maintenanceCreationToolbar = maintenanceCreationToolbar;
    this.maintenanceCreationToolbarHeader = maintenanceCreationToolbarHeader;
  }

  /**
   * Returns the last value given to setViewModel, or null before any call.
   */
  @Nullable
  public PerformedMaintenanceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Returns the last value given to setSaveListener, or null before any call.
   */
  @Nullable
  public View.OnClickListener getSaveListener() {
    return mSaveListener;
  }

  /**
   * The implementation stores the value and is expected to schedule a rebind.
   */
  public abstract void setViewModel(@Nullable PerformedMaintenanceViewModel viewModel);

  public abstract void setSaveListener(@Nullable View.OnClickListener saveListener);

  /**
   * Inflates under root using the default component; attachToRoot decides whether the new view is
   * also added to root.
   */
  @NonNull
  public static ActivityMaintenanceCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload but with a caller-chosen component passed straight to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityMaintenanceCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMaintenanceCreationBinding>inflateInternal(inflater, R.layout.activity_maintenance_creation, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is not attached anywhere.
   */
  @NonNull
  public static ActivityMaintenanceCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so there are no parent layout params and no attaching.
    return ViewDataBinding.<ActivityMaintenanceCreationBinding>inflateInternal(inflater, R.layout.activity_maintenance_creation, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityMaintenanceCreationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintenanceCreationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from activity_maintenance_creation, which the layout id
    // passed here checks.
    return (ActivityMaintenanceCreationBinding)bind(component, view, R.layout.activity_maintenance_creation);
  }
}
