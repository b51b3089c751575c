/*
 * Declares the binding for the services layout. It holds final references to six views of that
 * layout and a bindable Garmin click handler, whose setter a subclass supplies. The static inflate
 * and bind methods create a binding for R.layout.activity_services or attach one to an existing
 * view. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads that take one.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;

public abstract class ActivityServicesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout servicesAccountProfileLayout;

  @NonNull
  public final ImageView servicesGarminArrowRight;

  @NonNull
  public final AppCompatEditText servicesGarminLabel;

  @NonNull
  public final TextView servicesHeaderLabel;

  @NonNull
  public final Toolbar servicesToolbar;

  @NonNull
  public final ImageView servicesToolbarSplash;

  /**
   * Read through getGarminServiceHandler. It is written only by the subclass's implementation of
   * setGarminServiceHandler.
   */
  @Bindable
  protected View.OnClickListener mGarminServiceHandler;

  /**
   * The view fields are assigned once here. _localFieldCount is handed to ViewDataBinding, which
   * sizes its tracking of observed fields from it.
   */
  protected ActivityServicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout servicesAccountProfileLayout, ImageView servicesGarminArrowRight,
      AppCompatEditText servicesGarminLabel, TextView servicesHeaderLabel, Toolbar servicesToolbar,
      ImageView servicesToolbarSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.servicesAccountProfileLayout = servicesAccountProfileLayout;
    this.servicesGarminArrowRight = servicesGarminArrowRight;
    this.servicesGarminLabel = servicesGarminLabel;
    this.servicesHeaderLabel = servicesHeaderLabel;
    this.servicesToolbar = servicesToolbar;
    this.servicesToolbarSplash = servicesToolbarSplash;
  }

  public abstract void setGarminServiceHandler(@Nullable View.OnClickListener garminServiceHandler);

  @Nullable
  public View.OnClickListener getGarminServiceHandler() {
    return mGarminServiceHandler;
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the services layout into root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ActivityServicesBinding>inflateInternal(inflater, R.layout.activity_services, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is returned unattached.
    return ViewDataBinding.<ActivityServicesBinding>inflateInternal(inflater, R.layout.activity_services, null, false, component);
  }

  public static ActivityServicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view against the services layout and casts the result to this type.
    return (ActivityServicesBinding)bind(component, view, R.layout.activity_services);
  }
}
