/*
 * Gives typed, final access to the views of the eco report layout and holds the four values that
 * drive it: a loading flag, a share click listener, the report itself and a metric flag. The
 * getters read the protected fields directly. The setters are abstract, so a subclass such as
 * FragmentEcoReportBindingImpl stores each value, marks it dirty and asks for a rebind. The static
 * inflate and bind methods create an instance for the fragment_eco_report layout, either by
 * inflating it or by wrapping a view that is already inflated. The overloads without a component
 * pass the default component from DataBindingUtil.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.client.model.EcoReport;

public abstract class FragmentEcoReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView ecoReportAllUsersCo2Header;

  @NonNull
  public final ImageView ecoReportAllUsersCo2Image;

  @NonNull
  public final TextView ecoReportAllUsersCo2Value;

  @NonNull
  public final TextView ecoReportAllUsersCommuteHeader;

  @NonNull
  public final ImageView ecoReportAllUsersCommuteImage;

  @NonNull
  public final TextView ecoReportAllUsersCommuteValue;

  @NonNull
  public final TextView ecoReportAllUsersGasHeader;

  @NonNull
  public final ImageView ecoReportAllUsersGasImage;

  @NonNull
  public final TextView ecoReportAllUsersGasValue;

  @NonNull
  public final TextView ecoReportAllUsersHeader;

  @NonNull
  public final ConstraintLayout ecoReportAllUsersSection;

  @NonNull
  public final View ecoReportDivider;

  @NonNull
  public final Guideline ecoReportEndGuideline;

  @NonNull
  public final TextView ecoReportHeader;

  /**
   * Group that the subclass makes INVISIBLE while mIsLoading is true and VISIBLE otherwise, so the
   * report content keeps its layout space during loading.
   */
  @NonNull
  public final Group ecoReportMainViewGroup;

  /**
   * Progress bar shown only while mIsLoading is true; once loading ends it is set to GONE rather
   * than INVISIBLE, so it no longer takes up space.
   */
  @NonNull
  public final ProgressBar ecoReportProgress;

  @NonNull
  public final ScrollView ecoReportScrollBody;

  @NonNull
  public final ImageView ecoReportShareButton;

  @NonNull
  public final Guideline ecoReportStartGuideline;

  @NonNull
  public final TextView ecoReportUserCo2Header;

  @NonNull
  public final ImageView ecoReportUserCo2Image;

  @NonNull
  public final TextView ecoReportUserCo2Value;

  @NonNull
  public final TextView ecoReportUserCommuteHeader;

  @NonNull
  public final ImageView ecoReportUserCommuteImage;

  @NonNull
  public final TextView ecoReportUserCommuteValue;

  @NonNull
  public final TextView ecoReportUserGasHeader;

  @NonNull
  public final ImageView ecoReportUserGasImage;

  @NonNull
  public final TextView ecoReportUserGasValue;

  @NonNull
  public final TextView ecoReportUserHeader;

  @NonNull
  public final ConstraintLayout ecoReportUserSection;

  /**
   * Loading state the subclass reads to toggle ecoReportMainViewGroup and ecoReportProgress; its
   * default of false shows the content and hides the progress bar on the first binding pass.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * Click listener the subclass places on ecoReportShareButton; a null value is handed to the
   * button as it is.
   */
  @Bindable
  protected View.OnClickListener mShareListener;

  /**
   * Report whose user stats and cumulative stats feed the six value text views; when the report or
   * either stats object is null, the matching values are passed on as null.
   */
  @Bindable
  protected EcoReport mEcoReport;

  /**
   * Unit choice: true puts KM and L into the distance and fuel headers, false puts MI and GAL, and
   * the flag is also handed to every value formatter.
   */
  @Bindable
  protected boolean mIsMetric;

  /**
   * Receives the views already looked up from the inflated layout, in the order declared here,
   * plus the count of observed local fields, which the subclass passes as zero.
   */
  protected FragmentEcoReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ecoReportAllUsersCo2Header, ImageView ecoReportAllUsersCo2Image,
      TextView ecoReportAllUsersCo2Value, TextView ecoReportAllUsersCommuteHeader,
      ImageView ecoReportAllUsersCommuteImage, TextView ecoReportAllUsersCommuteValue,
      TextView ecoReportAllUsersGasHeader, ImageView ecoReportAllUsersGasImage,
      TextView ecoReportAllUsersGasValue, TextView ecoReportAllUsersHeader,
      ConstraintLayout ecoReportAllUsersSection, View ecoReportDivider,
      Guideline ecoReportEndGuideline, TextView ecoReportHeader, Group ecoReportMainViewGroup,
      ProgressBar ecoReportProgress, ScrollView ecoReportScrollBody, ImageView ecoReportShareButton,
      Guideline ecoReportStartGuideline, TextView ecoReportUserCo2Header,
      ImageView ecoReportUserCo2Image, TextView ecoReportUserCo2Value,
      TextView ecoReportUserCommuteHeader, ImageView ecoReportUserCommuteImage,
      TextView ecoReportUserCommuteValue, TextView ecoReportUserGasHeader,
      ImageView ecoReportUserGasImage, TextView ecoReportUserGasValue,
      TextView ecoReportUserHeader, ConstraintLayout ecoReportUserSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ecoReportAllUsersCo2Header = ecoReportAllUsersCo2Header;
    this.ecoReportAllUsersCo2Image = ecoReportAllUsersCo2Image;
    this.ecoReportAllUsersCo2Value = ecoReportAllUsersCo2Value;
    this.ecoReportAllUsersCommuteHeader = ecoReportAllUsersCommuteHeader;
    this.ecoReportAllUsersCommuteImage = ecoReportAllUsersCommuteImage;
    this.ecoReportAllUsersCommuteValue = ecoReportAllUsersCommuteValue;
    this.ecoReportAllUsersGasHeader = ecoReportAllUsersGasHeader;
    this.ecoReportAllUsersGasImage = ecoReportAllUsersGasImage;
    this.ecoReportAllUsersGasValue = ecoReportAllUsersGasValue;
    this.ecoReportAllUsersHeader = ecoReportAllUsersHeader;
    this.ecoReportAllUsersSection = ecoReportAllUsersSection;
    this.ecoReportDivider = ecoReportDivider;
    this.ecoReportEndGuideline = ecoReportEndGuideline;
    this.ecoReportHeader = ecoReportHeader;
    this.ecoReportMainViewGroup = ecoReportMainViewGroup;
    this.ecoReportProgress = ecoReportProgress;
    this.ecoReportScrollBody = ecoReportScrollBody;
    this.ecoReportShareButton = ecoReportShareButton;
    this.ecoReportStartGuideline = ecoReportStartGuideline;
    this.ecoReportUserCo2Header = ecoReportUserCo2Header;
    this.ecoReportUserCo2Image = ecoReportUserCo2Image;
    this.ecoReportUserCo2Value = ecoReportUserCo2Value;
    this.ecoReportUserCommuteHeader = ecoReportUserCommuteHeader;
    this.ecoReportUserCommuteImage = ecoReportUserCommuteImage;
    this.ecoReportUserCommuteValue = ecoReportUserCommuteValue;
    this.ecoReportUserGasHeader = ecoReportUserGasHeader;
    this.ecoReportUserGasImage = ecoReportUserGasImage;
    this.ecoReportUserGasValue = ecoReportUserGasValue;
    this.ecoReportUserHeader = ecoReportUserHeader;
    this.ecoReportUserSection = ecoReportUserSection;
  }

  /**
   * Each abstract setter is implemented to store the value, set one dirty bit, notify property
   * listeners and request a rebind, so the views change in a later binding pass rather than inside
   * the setter.
   */
  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setShareListener(@Nullable View.OnClickListener shareListener);

  @Nullable
  public View.OnClickListener getShareListener() {
    return mShareListener;
  }

  public abstract void setEcoReport(@Nullable EcoReport ecoReport);

  @Nullable
  public EcoReport getEcoReport() {
    return mEcoReport;
  }

  public abstract void setIsMetric(boolean isMetric);

  public boolean getIsMetric() {
    return mIsMetric;
  }

  /**
   * Inflates the layout with no parent, using the default component.
   */
  @NonNull
  public static FragmentEcoReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEcoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means the root gets no layout params from a
    // container, and the caller has to add the returned root view itself.
    return ViewDataBinding.<FragmentEcoReportBinding>inflateInternal(inflater, R.layout.fragment_eco_report, null, false, component);
  }

  /**
   * The parent supplies layout params for the root, and attachToParent decides whether the root is
   * also added to it.
   */
  @NonNull
  public static FragmentEcoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEcoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcoReportBinding>inflateInternal(inflater, R.layout.fragment_eco_report, parent, attachToParent, component);
  }

  /**
   * Wraps a view already inflated from fragment_eco_report instead of inflating a new one, using
   * the default component.
   */
  public static FragmentEcoReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcoReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is keyed by the layout id, and its result is cast to this type.
    return (FragmentEcoReportBinding)bind(component, view, R.layout.fragment_eco_report);
  }
}
