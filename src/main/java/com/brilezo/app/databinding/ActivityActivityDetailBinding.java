/*
 * Declares the binding for the activity_activity_detail layout, exposing its 22 views as final
 * non-null fields. It holds six bindable variables with getters here: the activity entity, a view
 * model, three click listeners and an edit-mode flag. Their setters are abstract, left for a
 * subclass that applies them to the views. The static inflate overloads create the views from the
 * layout, and the bind overloads wrap an existing root view. The shorter overloads pass
 * DataBindingUtil's default component on to the deprecated ones that take the component
 * explicitly.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.ActivityViewModel;
import com.brilezo.app.db.entity.ActivityEntity;

public abstract class ActivityActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityDetailAverageSpeedHeader;

  @NonNull
  public final TextView activityDetailAverageSpeedValue;

  @NonNull
  public final TextView activityDetailBikeHeader;

  @NonNull
  public final TextView activityDetailBikeValue;

  @NonNull
  public final TextView activityDetailCaloriesHeader;

  @NonNull
  public final TextView activityDetailCaloriesValue;

  @NonNull
  public final TextView activityDetailDateHeader;

  @NonNull
  public final TextView activityDetailDateValue;

  /**
   * The only Button among the views, while the other clickable fields are an ImageView and a
   * TextView.
   */
  @NonNull
  public final Button activityDetailDelete;

  @NonNull
  public final TextView activityDetailDistanceHeader;

  @NonNull
  public final TextView activityDetailDistanceValue;

  @NonNull
  public final TextView activityDetailDurationHeader;

  @NonNull
  public final TextView activityDetailDurationValue;

  /**
   * Guidelines are layout anchors with no content of their own.
   */
  @NonNull
  public final Guideline activityDetailEndGuideline;

  @NonNull
  public final TextView activityDetailNameHeader;

  /**
   * The only editable view, since the other value fields are plain TextViews.
   */
  @NonNull
  public final EditText activityDetailNameValue;

  @NonNull
  public final ImageView activityDetailShareButton;

  @NonNull
  public final Guideline activityDetailStartGuideline;

  @NonNull
  public final Toolbar activityDetailToolbar;

  @NonNull
  public final TextView activityDetailToolbarHeader;

  @NonNull
  public final ScrollView messageDetailScrollView;

  @NonNull
  public final TextView profileEditButton;

  /**
   * Starts null and stays null until setActivity is called, so any subclass binding it must handle
   * a missing entity.
   */
  @Bindable
  protected ActivityEntity mActivity;

  @Bindable
  protected View.OnClickListener mDeleteListener;

  @Bindable
  protected View.OnClickListener mEditListener;

  /**
   * A primitive, so it starts false until setEditMode is called, unlike the object variables,
   * which start null.
   */
  @Bindable
  protected boolean mEditMode;

  @Bindable
  protected View.OnClickListener mShareListener;

  /**
   * The getter returns whatever was last set, independent of the activity entity held beside it.
   */
  @Bindable
  protected ActivityViewModel mViewModel;

  /**
   * The parameter order fixes which view each field receives. A subclass must pass the views in
   * this order after the base ViewDataBinding arguments, or the fields end up holding mismatched
   * views.
   */
  protected ActivityActivityDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activityDetailAverageSpeedHeader,
      TextView activityDetailAverageSpeedValue, TextView activityDetailBikeHeader,
      TextView activityDetailBikeValue, TextView activityDetailCaloriesHeader,
      TextView activityDetailCaloriesValue, TextView activityDetailDateHeader,
      TextView activityDetailDateValue, Button activityDetailDelete,
      TextView activityDetailDistanceHeader, TextView activityDetailDistanceValue,
      TextView activityDetailDurationHeader, TextView activityDetailDurationValue,
      Guideline activityDetailEndGuideline, TextView activityDetailNameHeader,
      EditText activityDetailNameValue, ImageView activityDetailShareButton,
      Guideline activityDetailStartGuideline, Toolbar activityDetailToolbar,
      TextView activityDetailToolbarHeader, ScrollView messageDetailScrollView,
      TextView profileEditButton) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityDetailAverageSpeedHeader = activityDetailAverageSpeedHeader;
    this.activityDetailAverageSpeedValue = activityDetailAverageSpeedValue;
    this.activityDetailBikeHeader = activityDetailBikeHeader;
    this.activityDetailBikeValue = activityDetailBikeValue;
    this.activityDetailCaloriesHeader = activityDetailCaloriesHeader;
    this.activityDetailCaloriesValue = activityDetailCaloriesValue;
    this.activityDetailDateHeader = activityDetailDateHeader;
    this.activityDetailDateValue = activityDetailDateValue;
    this.activityDetailDelete = activityDetailDelete;
    this.activityDetailDistanceHeader = activityDetailDistanceHeader;
    this.activityDetailDistanceValue = activityDetailDistanceValue;
    this.activityDetailDurationHeader = activityDetailDurationHeader;
    this.activityDetailDurationValue = activityDetailDurationValue;
    this.activityDetailEndGuideline = activityDetailEndGuideline;
    this.activityDetailNameHeader = activityDetailNameHeader;
    this.activityDetailNameValue = activityDetailNameValue;
    this.activityDetailShareButton = activityDetailShareButton;
    this.activityDetailStartGuideline = activityDetailStartGuideline;
    this.activityDetailToolbar = activityDetailToolbar;
    this.activityDetailToolbarHeader = activityDetailToolbarHeader;
    this.messageDetailScrollView = messageDetailScrollView;
    this.profileEditButton = profileEditButton;
  }

  /**
   * Abstract, so the subclass can store the value, mark it dirty and schedule a rebind, as the
   * achievement binding's setters do.
   */
  public abstract void setViewModel(@Nullable ActivityViewModel viewModel);

  @Nullable
  public ActivityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable ActivityEntity activity);

  @Nullable
  public ActivityEntity getActivity() {
    return mActivity;
  }

  public abstract void setShareListener(@Nullable View.OnClickListener shareListener);

  @Nullable
  public View.OnClickListener getShareListener() {
    return mShareListener;
  }

  public abstract void setEditListener(@Nullable View.OnClickListener editListener);

  @Nullable
  public View.OnClickListener getEditListener() {
    return mEditListener;
  }

  public abstract void setDeleteListener(@Nullable View.OnClickListener deleteListener);

  @Nullable
  public View.OnClickListener getDeleteListener() {
    return mDeleteListener;
  }

  /**
   * Takes a primitive, so edit mode can only be switched on or off and never cleared to null.
   */
  public abstract void setEditMode(boolean editMode);

  public boolean getEditMode() {
    // Reads the field directly, so it reflects the last setEditMode call even before a rebind
    // runs.
    return mEditMode;
  }

  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_activity_detail under root, attaching the new view only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityActivityDetailBinding>inflateInternal(inflater, R.layout.activity_activity_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ActivityActivityDetailBinding>inflateInternal(inflater, R.layout.activity_activity_detail, null, false, component);
  }

  public static ActivityActivityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActivityDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout id, and the cast assumes the lookup yields this binding
    // type.
    return (ActivityActivityDetailBinding)bind(component, view, R.layout.activity_activity_detail);
  }
}
