/*
 * Gives typed, final access to the seven views of the garage layout and holds one bound value, a
 * BikeListViewModel. getViewModel reads the protected field directly, while setViewModel is
 * abstract and left to a subclass. The static inflate and bind methods produce an instance for the
 * fragment_garage layout, either by inflating it or by wrapping a view that is already inflated.
 * The overloads without a component pass DataBindingUtil's default component.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.BikeListViewModel;

public abstract class FragmentGarageBinding extends ViewDataBinding {
  @NonNull
  public final Button garageAddBikeButton;

  @NonNull
  public final ImageView garageHeaderImage;

  @NonNull
  public final TextView garageListHeader;

  @NonNull
  public final ScrollView garageListScrollView;

  @NonNull
  public final RecyclerView garageListView;

  @NonNull
  public final ConstraintLayout garageListViewConstraintLayout;

  @NonNull
  public final View garageTopDivider;

  /**
   * Starts null until setViewModel runs, and the getter returns it as it is, so callers must
   * handle null.
   */
  @Bindable
  protected BikeListViewModel mViewModel;

  /**
   * The views arrive already looked up from the inflated layout, in the order of the fields above,
   * and are stored without checks.
   */
  protected FragmentGarageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button garageAddBikeButton, ImageView garageHeaderImage, TextView garageListHeader,
      ScrollView garageListScrollView, RecyclerView garageListView,
      ConstraintLayout garageListViewConstraintLayout, View garageTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.garageAddBikeButton = garageAddBikeButton;
    this.garageHeaderImage = garageHeaderImage;
    this.garageListHeader = garageListHeader;
    this.garageListScrollView = garageListScrollView;
    this.garageListView = garageListView;
    this.garageListViewConstraintLayout = garageListViewConstraintLayout;
    this.garageTopDivider = garageTopDivider;
  }

  /**
   * Implementations store the model in mViewModel; a null argument is allowed.
   */
  public abstract void setViewModel(@Nullable BikeListViewModel viewModel);

  @Nullable
  public BikeListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root has no container layout params until
    // the caller adds it somewhere.
    return ViewDataBinding.<FragmentGarageBinding>inflateInternal(inflater, R.layout.fragment_garage, null, false, component);
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent supplies layout params for the root, and attachToParent decides whether the root
    // is also added to it.
    return ViewDataBinding.<FragmentGarageBinding>inflateInternal(inflater, R.layout.fragment_garage, parent, attachToParent, component);
  }

  /**
   * Binds to a view already inflated from fragment_garage using the default component; the
   * deprecated overload keys the base bind call by that layout id and casts its result.
   */
  public static FragmentGarageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGarageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGarageBinding)bind(component, view, R.layout.fragment_garage);
  }
}
