/*
 * Abstract data-binding base for the message center screen: it keeps the one RecyclerView found in
 * the layout and the MessageListViewModel variable, and leaves the setter to the concrete
 * subclass, which stores the value, sets its dirty bit and requests a rebind. Each static inflate
 * and bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_message_center, and the library picks the concrete class from that layout id.
 * The overloads without a component pass DataBindingUtil's default component.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.MessageListViewModel;

/**
 * Base binding for the fragment_message_center layout: the message list and the view model
 * variable.
 */
public abstract class FragmentMessageCenterBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so it always refers to the RecyclerView of the layout
   * this binding was made for.
   */
  @NonNull
  public final RecyclerView messageCenterRecycler;

  @Bindable
  protected MessageListViewModel mViewModel;

  protected FragmentMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView messageCenterRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageCenterRecycler = messageCenterRecycler;
  }

  /**
   * Null is allowed; the subclass still marks the variable dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MessageListViewModel viewModel);

  @Nullable
  public MessageListViewModel getViewModel() {
    // Null until a model is set.
    return mViewModel;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent's layout params are applied but the view is
    // not added.
    return ViewDataBinding.<FragmentMessageCenterBinding>inflateInternal(inflater, R.layout.fragment_message_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageCenterBinding>inflateInternal(inflater, R.layout.fragment_message_center, null, false, component);
  }

  public static FragmentMessageCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_message_center layout.
    return (FragmentMessageCenterBinding)bind(component, view, R.layout.fragment_message_center);
  }
}
