/*
 * Declares the typed binding for the activity summary list row. It keeps the row's two image
 * views, two text views and divider as final fields. It also stores four bindable values (image
 * resource, metric flag, click listener and activity entity), whose setters a subclass provides.
 * The static inflate methods build the row from R.layout.list_activity_summary, and the bind
 * methods wrap a view that is already inflated; overloads without a component pass
 * DataBindingUtil's default component.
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
import com.brilezo.app.db.entity.ActivityEntity;

/**
 * Abstract so a concrete binding decides how each setter marks views for rebinding; the getters
 * below only return the stored fields and never read the views.
 */
public abstract class ListActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView listActivitySummaryArrow;

  @NonNull
  public final ImageView listActivitySummaryBadgeImage;

  @NonNull
  public final TextView listActivitySummaryDistance;

  @NonNull
  public final TextView listActivitySummaryTitle;

  @NonNull
  public final View recyclerSimpleItemDivider;

  /**
   * A drawable resource id for the row's image; as an int it is 0 until a setter runs.
   */
  @Bindable
  protected int mImage;

  @Bindable
  protected boolean mIsMetric;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected ActivityEntity mActivity;

  /**
   * Receives views already located in the inflated hierarchy and keeps them by name;
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected ListActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView listActivitySummaryArrow, ImageView listActivitySummaryBadgeImage,
      TextView listActivitySummaryDistance, TextView listActivitySummaryTitle,
      View recyclerSimpleItemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listActivitySummaryArrow = listActivitySummaryArrow;
    this.listActivitySummaryBadgeImage = listActivitySummaryBadgeImage;
    this.listActivitySummaryDistance = listActivitySummaryDistance;
    this.listActivitySummaryTitle = listActivitySummaryTitle;
    this.recyclerSimpleItemDivider = recyclerSimpleItemDivider;
  }

  public abstract void setImage(int image);

  public int getImage() {
    return mImage;
  }

  public abstract void setIsMetric(boolean isMetric);

  public boolean getIsMetric() {
    return mIsMetric;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setActivity(@Nullable ActivityEntity activity);

  @Nullable
  public ActivityEntity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ListActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the default component makes this the same as the deprecated overload called with
    // DataBindingUtil.getDefaultComponent(); with attachToRoot true the new row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListActivitySummaryBinding>inflateInternal(inflater, R.layout.list_activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ListActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ListActivitySummaryBinding>inflateInternal(inflater, R.layout.list_activity_summary, null, false, component);
  }

  public static ListActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_activity_summary, whose layout id is
    // passed so the matching binding is chosen.
    return (ListActivitySummaryBinding)bind(component, view, R.layout.list_activity_summary);
  }
}
