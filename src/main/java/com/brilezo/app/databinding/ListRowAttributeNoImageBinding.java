/*
 * Holds typed references to the divider, name label and editable value of the
 * list_row_attribute_no_image layout, with no bindable variables. The static inflate and bind
 * helpers create or attach a binding through ViewDataBinding and cast the result to this type.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package com.brilezo.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilezo.app.R;

public abstract class ListRowAttributeNoImageBinding extends ViewDataBinding {
  @NonNull
  public final View listRowAttributeDivider;

  @NonNull
  public final TextView listRowAttributeNoImageName;

  @NonNull
  public final EditText listRowAttributeNoImageValue;

  /**
   * The views must arrive in this parameter order, since a subclass supplies them from fixed array
   * slots.
   */
  protected ListRowAttributeNoImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View listRowAttributeDivider, TextView listRowAttributeNoImageName,
      EditText listRowAttributeNoImageValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRowAttributeDivider = listRowAttributeDivider;
    this.listRowAttributeNoImageName = listRowAttributeNoImageName;
    this.listRowAttributeNoImageValue = listRowAttributeNoImageValue;
  }

  /**
   * Adds the new row to root only when attachToRoot is true.
   */
  @NonNull
  public static ListRowAttributeNoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowAttributeNoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on R.layout.list_row_attribute_no_image mapping to this binding type.
    return (ListRowAttributeNoImageBinding)inflateInternal(inflater, R.layout.list_row_attribute_no_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListRowAttributeNoImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowAttributeNoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The returned root view is detached, since no parent is given and attachToRoot is false.
    return (ListRowAttributeNoImageBinding)inflateInternal(inflater, R.layout.list_row_attribute_no_image, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from list_row_attribute_no_image.
   */
  public static ListRowAttributeNoImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowAttributeNoImageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the layout id resolving to this binding type.
    return (ListRowAttributeNoImageBinding)bind(bindingComponent, view, R.layout.list_row_attribute_no_image);
  }
}
