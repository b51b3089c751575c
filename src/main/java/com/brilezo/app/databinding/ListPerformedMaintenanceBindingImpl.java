/*
 * Fills a maintenance history row from a PerformedMaintenance and sets a click listener on the
 * root layout. Setters store a value, set a bit in mDirtyFlags under the lock, notify observers
 * and request a rebind. executeBindings then consumes the bits. Here the bit order differs from
 * the message row: 0x1 is the listener, 0x2 the maintenance record and 0x4 a full invalidation.
 * Mask 0x6 therefore drives the two text views, and mask 0x5 drives the root listener.
 */
package com.brilezo.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.binding.BindingAdapters;
import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;

import java.util.Date;

public class ListPerformedMaintenanceBindingImpl extends ListPerformedMaintenanceBinding {

  /**
   * There are no included layouts, so null is passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes =
  null
  ;
  /**
   * The arrow has an id but no binding expression, so it is located through this map into slot 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_achievement_no_badge_arrow, 3);
  }
  /**
   * Root ConstraintLayout from slot 0; it receives the click listener.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public ListPerformedMaintenanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 4 slots: slot 0 is the root, slot 1 the header, slot 2 the value and slot
    // 3 the arrow, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListPerformedMaintenanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // Only the two expression-bound views and the root have lookup tags to clear; the arrow is
    // found by id.
    this.listPerformedMaintenanceItemHeader.setTag(null);
    this.listPerformedMaintenanceItemValue.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // A full invalidation ensures the first pass writes both texts and the listener even before
    // any setter runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies in both masks 0x6 and 0x5, so this single bit refreshes every bound view.
        mDirtyFlags = 0x4L;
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

  // 12 is the binding variable id of "clickListener", 8 that of "performedMaintenance"
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids outside this layout; a value of the wrong type fails at its cast.
    boolean variableSet = true;
    if (12 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (8 == variableId) {
      setPerformedMaintenance((com.brilezo.app.model.maintenance.PerformedMaintenance) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      // 0x1 is the listener bit in this class, unlike the message row where 0x1 marks the data.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setPerformedMaintenance(@Nullable com.brilezo.app.model.maintenance.PerformedMaintenance PerformedMaintenance) {
    this.mPerformedMaintenance = PerformedMaintenance;
    synchronized(this) {
      // 0x2 marks the maintenance record, which falls under mask 0x6 in executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means a setter racing with this pass leaves its
    // bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    com.brilezo.app.model.maintenance.PerformedMaintenance performedMaintenance = mPerformedMaintenance;
    com.brilezo.app.model.maintenance.Maintenance performedMaintenanceMaintenance = null;
    java.lang.String performedMaintenanceMaintenanceDisplayName = null;
    java.util.Date performedMaintenanceServiceDate = null;

    // 0x6 matches a record change or a full invalidation.
    if ((dirtyFlags & 0x6L) != 0) {



        // A null record leaves both the date and the nested maintenance null.
        if (performedMaintenance != null) {
          // read performedMaintenance.serviceDate
          performedMaintenanceServiceDate = performedMaintenance.getServiceDate();
          // read performedMaintenance.maintenance
          performedMaintenanceMaintenance = performedMaintenance.getMaintenance();
        }


        // The second null check covers a record whose maintenance is null. For example, a record
        // with a date but no maintenance shows the date and passes a null name.
        if (performedMaintenanceMaintenance != null) {
          // read performedMaintenance.maintenance.displayName
          performedMaintenanceMaintenanceDisplayName = performedMaintenanceMaintenance.getDisplayName();
        }
    }
    // Runs on the same mask as the reads above, so the texts are never written from values that
    // were not refreshed.
    if ((dirtyFlags & 0x6L) != 0) {

      BindingAdapters.setFullDate(this.listPerformedMaintenanceItemHeader, performedMaintenanceServiceDate);
      TextViewBindingAdapter.setText(this.listPerformedMaintenanceItemValue, performedMaintenanceMaintenanceDisplayName);
    }
    // 0x5 matches a listener change or a full invalidation; a record-only change leaves the
    // listener alone.
    if ((dirtyFlags & 0x5L) != 0) {

      this.mboundView0.setOnClickListener(clickListener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields, no observable is ever registered, so there is never a field change
    // to handle.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
