/*
 * Gives typed access to the views of the activity_dealer_locator layout and to one bindable
 * UserViewModel. Callers get an instance from the static inflate or bind factories, which go
 * through ViewDataBinding with the layout's resource id. A concrete subclass resolves the twelve
 * views and passes them to the protected constructor, which stores them in final fields. Only the
 * subclass's setViewModel writes the view model, and getViewModel reads it back.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;

public abstract class ActivityDealerLocatorBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so the reference stays fixed
   * for the binding's life and callers may use it without a null check.
   */
  @NonNull
  public final RecyclerView dealerLocatorDealerList;

  @NonNull
  public final ConstraintLayout dealerLocatorDetails;

  @NonNull
  public final TextView dealerLocatorHeaderToolbarLabel;

  @NonNull
  public final ConstraintLayout dealerLocatorMapControls;

  @NonNull
  public final TextInputLayout dealerLocatorMapTextSearch;

  @NonNull
  public final TextInputEditText dealerLocatorMapTextSearchInput;

  @NonNull
  public final ConstraintLayout dealerLocatorMapUnitSelector;

  @NonNull
  public final TextView dealerLocatorSearchDescription;

  @NonNull
  public final ImageView dealerLocatorSearchDescriptionImage;

  @NonNull
  public final TextView dealerLocatorSearchHeader;

  @NonNull
  public final Toolbar dealerLocatorToolbar;

  @NonNull
  public final ProgressBar dealerProgress;

  /**
   * Backing value for the bindable viewModel variable; it stays null until setViewModel stores
   * something, and getViewModel returns it unchanged.
   */
  @Bindable
  protected UserViewModel mViewModel;

  /**
   * The view arguments must already be resolved from the inflated layout, because the fields are
   * final and cannot be filled in later; _localFieldCount goes to ViewDataBinding along with the
   * root view.
   */
  protected ActivityDealerLocatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dealerLocatorDealerList, ConstraintLayout dealerLocatorDetails,
      TextView dealerLocatorHeaderToolbarLabel, ConstraintLayout dealerLocatorMapControls,
      TextInputLayout dealerLocatorMapTextSearch, TextInputEditText dealerLocatorMapTextSearchInput,
      ConstraintLayout dealerLocatorMapUnitSelector, TextView dealerLocatorSearchDescription,
      ImageView dealerLocatorSearchDescriptionImage, TextView dealerLocatorSearchHeader,
      Toolbar dealerLocatorToolbar, ProgressBar dealerProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealerLocatorDealerList = dealerLocatorDealerList;
    this.dealerLocatorDetails = dealerLocatorDetails;
    this.dealerLocatorHeaderToolbarLabel = dealerLocatorHeaderToolbarLabel;
    this.dealerLocatorMapControls = dealerLocatorMapControls;
    this.dealerLocatorMapTextSearch = dealerLocatorMapTextSearch;
    this.dealerLocatorMapTextSearchInput = dealerLocatorMapTextSearchInput;
    this.dealerLocatorMapUnitSelector = dealerLocatorMapUnitSelector;
    this.dealerLocatorSearchDescription = dealerLocatorSearchDescription;
    this.dealerLocatorSearchDescriptionImage = dealerLocatorSearchDescriptionImage;
    this.dealerLocatorSearchHeader = dealerLocatorSearchHeader;
    this.dealerLocatorToolbar = dealerLocatorToolbar;
    this.dealerProgress = dealerProgress;
  }

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent(), so callers that pass no component get the
    // same result as the four-argument overload given that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_dealer_locator, adds it to root only when
    // attachToRoot is true, and returns the binding created for it; the type argument fixes the
    // return type without a cast.
    return ViewDataBinding.<ActivityDealerLocatorBinding>inflateInternal(inflater, R.layout.activity_dealer_locator, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDealerLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false yields a detached view tree that the caller must
    // attach itself.
    return ViewDataBinding.<ActivityDealerLocatorBinding>inflateInternal(inflater, R.layout.activity_dealer_locator, null, false, bindingComponent);
  }

  public static ActivityDealerLocatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDealerLocatorBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The inherited bind looks up the binding for a view inflated from
    // R.layout.activity_dealer_locator and returns it as a ViewDataBinding, so the cast narrows it
    // to this type.
    return (ActivityDealerLocatorBinding)bind(bindingComponent, view, R.layout.activity_dealer_locator);
  }
}
