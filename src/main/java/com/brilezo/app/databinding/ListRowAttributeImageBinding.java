/*
 * Holds typed references to the divider, image, name label and editable value of the
 * list_row_attribute_image layout. It has no bindable variables. The static inflate and bind
 * helpers create or attach the binding through ViewDataBinding and cast the result to this type.
 * Overloads without a component use DataBindingUtil's default component.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;

public abstract class ListRowAttributeImageBinding extends ViewDataBinding {
  @NonNull
  public final View listRowAttributeDivider;

  @NonNull
  public final ImageView listRowAttributeImage;

  @NonNull
  public final TextView listRowAttributeName;

  @NonNull
  public final EditText listRowAttributeValue;

  /**
   * The subclass supplies views from fixed slots of its found-views array, so this parameter order
   * must match those slots.
   */
  protected ListRowAttributeImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View listRowAttributeDivider, ImageView listRowAttributeImage,
      TextView listRowAttributeName, EditText listRowAttributeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRowAttributeDivider = listRowAttributeDivider;
    this.listRowAttributeImage = listRowAttributeImage;
    this.listRowAttributeName = listRowAttributeName;
    this.listRowAttributeValue = listRowAttributeValue;
  }

  /**
   * Adds the new row to root only when attachToRoot is true.
   */
  @NonNull
  public static ListRowAttributeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowAttributeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on R.layout.list_row_attribute_image mapping to this binding type.
    return (ListRowAttributeImageBinding)inflateInternal(inflater, R.layout.list_row_attribute_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListRowAttributeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowAttributeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and false, the returned root view is detached and must be added by the
    // caller.
    return (ListRowAttributeImageBinding)inflateInternal(inflater, R.layout.list_row_attribute_image, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ListRowAttributeImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowAttributeImageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the layout id resolving to this binding type.
    return (ListRowAttributeImageBinding)bind(bindingComponent, view, R.layout.list_row_attribute_image);
  }
}
