/*
 * Holds typed references to the arrow, header and value views of the list_performed_maintenance
 * layout. It also holds two bindable inputs, a PerformedMaintenance and a click listener. The
 * static inflate and bind helpers create or attach a binding via ViewDataBinding and cast the
 * result to this type. The subclass implements the two setters, which store the value and queue a
 * rebind, while the getters return the stored fields. Overloads without a component argument use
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
import com.brilezo.app.model.maintenance.PerformedMaintenance;

public abstract class ListPerformedMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView listAchievementNoBadgeArrow;

  @NonNull
  public final TextView listPerformedMaintenanceItemHeader;

  @NonNull
  public final TextView listPerformedMaintenanceItemValue;

  /**
   * Holds the record set by setPerformedMaintenance, or null; the subclass reads its service date
   * and maintenance name while rebinding.
   */
  @Bindable
  protected PerformedMaintenance mPerformedMaintenance;

  /**
   * Holds the listener set by setClickListener; on rebind it goes onto the row's root layout, and
   * null removes any earlier one.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The view arguments must arrive in this order; the subclass casts them from fixed slots of its
   * found-views array.
   */
  protected ListPerformedMaintenanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView listAchievementNoBadgeArrow,
      TextView listPerformedMaintenanceItemHeader, TextView listPerformedMaintenanceItemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listAchievementNoBadgeArrow = listAchievementNoBadgeArrow;
    this.listPerformedMaintenanceItemHeader = listPerformedMaintenanceItemHeader;
    this.listPerformedMaintenanceItemValue = listPerformedMaintenanceItemValue;
  }

  /**
   * Implementations store the value and flag it dirty, so the header and value texts refresh on
   * the next pass.
   */
  public abstract void setPerformedMaintenance(@Nullable PerformedMaintenance performedMaintenance);

  @Nullable
  public PerformedMaintenance getPerformedMaintenance() {
    return mPerformedMaintenance;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Attaches the new row to root only when attachToRoot is true.
   */
  @NonNull
  public static ListPerformedMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPerformedMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding class registered for
    // R.layout.list_performed_maintenance.
    return (ListPerformedMaintenanceBinding)inflateInternal(inflater, R.layout.list_performed_maintenance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListPerformedMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPerformedMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and false, so the returned root view is detached and the caller must add it
    // somewhere.
    return (ListPerformedMaintenanceBinding)inflateInternal(inflater, R.layout.list_performed_maintenance, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from list_performed_maintenance.
   */
  public static ListPerformedMaintenanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListPerformedMaintenanceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the layout id resolving to this binding type.
    return (ListPerformedMaintenanceBinding)bind(bindingComponent, view, R.layout.list_performed_maintenance);
  }
}
