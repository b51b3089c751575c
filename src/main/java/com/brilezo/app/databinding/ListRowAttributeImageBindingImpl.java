/*
 * Binds the attribute row that has an image. All four child views are found by id alone, since the
 * layout has no binding expressions. Because of that, there are no variable dirty bits, and
 * executeBindings only consumes the single invalidation bit 0x1. The constructor still runs the
 * usual lookup, root tagging and invalidation steps, so the binding behaves like others when
 * inflated or rebound.
 */
package com.brilezo.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;

public class ListRowAttributeImageBindingImpl extends ListRowAttributeImageBinding {

  /**
   * There are no included layouts, so null is passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes =
  null
  ;
  /**
   * Every child view is found through this map: the image goes to slot 1, the name to 2, the value
   * to 3 and the divider to 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_row_attribute_image, 1);
    sViewsWithIds.put(R.id.list_row_attribute_name, 2);
    sViewsWithIds.put(R.id.list_row_attribute_value, 3);
    sViewsWithIds.put(R.id.list_row_attribute_divider, 4);
  }
  /**
   * Root ConstraintLayout from slot 0.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public ListRowAttributeImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 5 slots, slot 0 for the root and 1 to 4 from the id map above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ListRowAttributeImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (EditText) bindings[3]
        );
    // Only the root carries a lookup tag here; the children were matched by id.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Setting the dirty bit makes hasPendingBindings report true until the first pass clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass; there are no views to update.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist, so there is nothing to track.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
