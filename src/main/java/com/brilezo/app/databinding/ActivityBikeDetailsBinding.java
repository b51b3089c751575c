/*
 * Gives typed access to the bike details layout: it holds final references to that layout's views,
 * plus the bindable state that drives them (edit mode and its click listener, the loading and
 * editable flags, and the bike view model). Subclasses implement the setters, and this class
 * stores the fields and returns them through plain getters. The inflate overloads build the view
 * tree from R.layout.activity_bike_details and return its binding. The bind overloads return the
 * binding for a view already inflated from that layout. A caller obtains a binding in one of these
 * ways, then sets the variables so the subclass can refresh the views.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.views.StickyScrollView;

/**
 * Each view reference is final and assigned once in the constructor, so a field points at the same
 * view for the whole life of the binding.
 */
public abstract class ActivityBikeDetailsBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView activityBikeDetailsEditButton;
  @NonNull
  public final com.brilezo.app.activity.views.StickyScrollView activityBikeDetailsScrollView;
  @NonNull
  public final android.widget.ImageView activityBikeDetailsSplashLogo;
  @NonNull
  public final android.support.v7.widget.Toolbar activityBikeDetailsToolbar;
  @NonNull
  public final android.widget.LinearLayout bikeDetailsActionBar;
  @NonNull
  public final android.widget.Button bikeDetailsAddSensorButton;
  @NonNull
  public final android.support.constraint.ConstraintLayout bikeDetailsBikeInfoConstraintLayout;
  @NonNull
  public final android.widget.TextView bikeDetailsColorTitle;
  @NonNull
  public final android.widget.TextView bikeDetailsColorValue;
  @NonNull
  public final android.widget.ImageView bikeDetailsCoverPhoto;
  @NonNull
  public final android.widget.TextView bikeDetailsManufacturerTitle;
  @NonNull
  public final android.widget.TextView bikeDetailsManufacturerValue;
  @NonNull
  public final android.widget.TextView bikeDetailsModelTitle;
  @NonNull
  public final android.widget.TextView bikeDetailsModelValue;
  /**
   * The bike name is shown in an editable text input rather than a plain label, so the same view
   * serves for display and for renaming.
   */
  @NonNull
  public final android.support.design.widget.TextInputEditText bikeDetailsNameHeader;
  @NonNull
  public final android.widget.Button bikeDetailsRemoveBikeButton;
  @NonNull
  public final android.support.constraint.ConstraintLayout bikeDetailsSensorListConstraintLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView bikeDetailsSensorListView;
  @NonNull
  public final android.widget.TextView bikeDetailsSensorsHeader;
  @NonNull
  public final android.widget.TextView bikeDetailsSerialTitle;
  @NonNull
  public final android.widget.TextView bikeDetailsSerialValue;
  @NonNull
  public final android.widget.TextView bikeDetailsSizeTitle;
  @NonNull
  public final android.widget.TextView bikeDetailsSizeValue;
  @NonNull
  public final android.widget.TextView bikeDetailsStatusTitle;
  /**
   * The status value is a Spinner, not a TextView, because the status is picked from a list of
   * choices.
   */
  @NonNull
  public final android.widget.Spinner bikeDetailsStatusValue;
  @NonNull
  public final android.support.constraint.ConstraintLayout bikeDetailsStickyHeader;
  @NonNull
  public final android.widget.TextView bikeDetailsSubheaderTitle;
  @NonNull
  public final android.view.View bikeDetailsTopDivider;
  /**
   * The bindable fields are protected so subclass setters can write them; each getter below
   * returns the stored value without any computation.
   */
  @Bindable
  protected boolean mEditMode;
  /**
   * Click handler for toggling edit mode; it stays null until a caller supplies one through
   * setEditModeToggle.
   */
  @Bindable
  protected android.view.View.OnClickListener mEditModeToggle;
  @Bindable
  protected boolean mIsLoading;
  @Bindable
  protected boolean mIsEditable;
  /**
   * The view model that supplies the bike's data; it is null until setViewModel is called.
   */
  @Bindable
  protected com.brilezo.app.activity.viewmodel.BikeViewModel mViewModel;

  /**
   * Views are passed by position, so the argument order must match the parameter order exactly;
   * swapping two views of the same type would still compile but would bind the wrong widget.
   * _localFieldCount tells the base class how many observable sources the subclass will track.
   */
  protected ActivityBikeDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityBikeDetailsEditButton,
      StickyScrollView activityBikeDetailsScrollView, ImageView activityBikeDetailsSplashLogo,
      Toolbar activityBikeDetailsToolbar, LinearLayout bikeDetailsActionBar,
      Button bikeDetailsAddSensorButton, ConstraintLayout bikeDetailsBikeInfoConstraintLayout,
      TextView bikeDetailsColorTitle, TextView bikeDetailsColorValue, ImageView bikeDetailsCoverPhoto,
      TextView bikeDetailsManufacturerTitle, TextView bikeDetailsManufacturerValue,
      TextView bikeDetailsModelTitle, TextView bikeDetailsModelValue,
      TextInputEditText bikeDetailsNameHeader, Button bikeDetailsRemoveBikeButton,
      ConstraintLayout bikeDetailsSensorListConstraintLayout, RecyclerView bikeDetailsSensorListView,
      TextView bikeDetailsSensorsHeader, TextView bikeDetailsSerialTitle,
      TextView bikeDetailsSerialValue, TextView bikeDetailsSizeTitle, TextView bikeDetailsSizeValue,
      TextView bikeDetailsStatusTitle, Spinner bikeDetailsStatusValue,
      ConstraintLayout bikeDetailsStickyHeader, TextView bikeDetailsSubheaderTitle,
      View bikeDetailsTopDivider) {
    // The base class has to be initialised first because it keeps the root view and sizes its
    // observer slots from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBikeDetailsEditButton = activityBikeDetailsEditButton;
    this.activityBikeDetailsScrollView = activityBikeDetailsScrollView;
    this.activityBikeDetailsSplashLogo = activityBikeDetailsSplashLogo;
    this.activityBikeDetailsToolbar = activityBikeDetailsToolbar;
    this.bikeDetailsActionBar = bikeDetailsActionBar;
    this.bikeDetailsAddSensorButton = bikeDetailsAddSensorButton;
    this.bikeDetailsBikeInfoConstraintLayout = bikeDetailsBikeInfoConstraintLayout;
    this.bikeDetailsColorTitle = bikeDetailsColorTitle;
    this.bikeDetailsColorValue = bikeDetailsColorValue;
    this.bikeDetailsCoverPhoto = bikeDetailsCoverPhoto;
    this.bikeDetailsManufacturerTitle = bikeDetailsManufacturerTitle;
    this.bikeDetailsManufacturerValue = bikeDetailsManufacturerValue;
    this.bikeDetailsModelTitle = bikeDetailsModelTitle;
    this.bikeDetailsModelValue = bikeDetailsModelValue;
    this.bikeDetailsNameHeader = bikeDetailsNameHeader;
    this.bikeDetailsRemoveBikeButton = bikeDetailsRemoveBikeButton;
    this.bikeDetailsSensorListConstraintLayout = bikeDetailsSensorListConstraintLayout;
    this.bikeDetailsSensorListView = bikeDetailsSensorListView;
    this.bikeDetailsSensorsHeader = bikeDetailsSensorsHeader;
    this.bikeDetailsSerialTitle = bikeDetailsSerialTitle;
    this.bikeDetailsSerialValue = bikeDetailsSerialValue;
    this.bikeDetailsSizeTitle = bikeDetailsSizeTitle;
    this.bikeDetailsSizeValue = bikeDetailsSizeValue;
    this.bikeDetailsStatusTitle = bikeDetailsStatusTitle;
    this.bikeDetailsStatusValue = bikeDetailsStatusValue;
    this.bikeDetailsStickyHeader = bikeDetailsStickyHeader;
    this.bikeDetailsSubheaderTitle = bikeDetailsSubheaderTitle;
    this.bikeDetailsTopDivider = bikeDetailsTopDivider;
  }

  /**
   * The setter is abstract because only the subclass knows which views depend on the view model
   * and how to mark them for refresh.
   */
  public abstract void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.BikeViewModel viewModel);

  /**
   * Returns the last view model that was set, or null before the first call to setViewModel.
   */
  @Nullable
  public com.brilezo.app.activity.viewmodel.BikeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Switching edit mode changes how the subclass presents the edit button and the name field.
   */
  public abstract void setEditMode(boolean editMode);

  public boolean getEditMode() {
    return mEditMode;
  }

  /**
   * The listener is stored through the abstract setter so the subclass can attach it to the edit
   * button during its next bind pass.
   */
  public abstract void setEditModeToggle(@Nullable android.view.View.OnClickListener editModeToggle);

  @Nullable
  public android.view.View.OnClickListener getEditModeToggle() {
    return mEditModeToggle;
  }

  /**
   * Stores the loading flag through the subclass implementation.
   */
  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * The editable flag decides, in the subclass, whether the edit button is shown at all.
   */
  public abstract void setIsEditable(boolean isEditable);

  public boolean getIsEditable() {
    return mIsEditable;
  }

  /**
   * Uses the process-wide default binding component, so callers that have no component of their
   * own can use this overload.
   */
  @NonNull
  public static ActivityBikeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates R.layout.activity_bike_details under root. The cast holds because that layout's
   * binding is this type, and attachToRoot decides whether the new tree is added to root.
   */
  @Deprecated
  @NonNull
  public static ActivityBikeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityBikeDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_bike_details, root, attachToRoot, bindingComponent);
  }
  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static ActivityBikeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Passes a null parent and false for attach, which matches the one-argument overload apart from
   * the explicit component.
   */
  @Deprecated
  @NonNull
  public static ActivityBikeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ActivityBikeDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_bike_details, null, false, bindingComponent);
  }
  /**
   * Binds a view that was already inflated from the bike details layout, using the default
   * component.
   */
  public static ActivityBikeDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityBikeDetailsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id is passed along so the base class can check that the view belongs to this
    // layout before it builds or returns the binding.
    return (ActivityBikeDetailsBinding)bind(bindingComponent, view, com.brilezo.app.R.layout.activity_bike_details);
  }
}
