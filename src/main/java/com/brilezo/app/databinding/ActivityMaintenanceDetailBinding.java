/*
 * Declares the binding for the maintenance-detail layout. It holds final references to the
 * layout's views and two bindable variables, a PerformedMaintenanceViewModel and an edit click
 * listener. Every static inflate and bind factory resolves to R.layout.activity_maintenance_detail
 * and returns this type. A subclass implements the abstract setters, and the getters return
 * whatever that subclass stored in the protected fields.
 */
package com.brilezo.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel;

/**
 * Views are public final fields assigned once in the constructor, so callers reach them through
 * the binding rather than by looking them up by id.
 */
public abstract class ActivityMaintenanceDetailBinding extends android.databinding.ViewDataBinding {

    // variables
    @android.databinding.Bindable
    protected PerformedMaintenanceViewModel mViewModel;
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mEditListener;

    // views
    @NonNull
    public final android.support.constraint.Guideline maintenanceDetailEndGuideline;
    @NonNull
    public final android.widget.TextView maintenanceDetailHeader;
    @NonNull
    public final android.widget.TextView maintenanceDetailHoursHeader;
    @NonNull
    public final android.widget.TextView maintenanceDetailHoursValue;
    @NonNull
    public final android.widget.ImageButton maintenanceDetailNotesEditIcon;
    @NonNull
    public final android.widget.TextView maintenanceDetailNotesHeader;
    @NonNull
    public final android.widget.TextView maintenanceDetailNotesValue;
    @NonNull
    public final android.widget.TextView maintenanceDetailOdometerHeader;
    @NonNull
    public final android.widget.TextView maintenanceDetailOdometerValue;
    @NonNull
    public final android.widget.TextView maintenanceDetailServiceLocationHeader;
    @NonNull
    public final android.widget.TextView maintenanceDetailServiceLocationValue;
    @NonNull
    public final android.widget.TextView maintenanceDetailServiceTypeHeader;
    @NonNull
    public final android.widget.TextView maintenanceDetailServiceTypeValue;
    @NonNull
    public final android.support.constraint.Guideline maintenanceDetailStartGuideline;
    @NonNull
    public final android.support.v7.widget.Toolbar maintenanceDetailToolbar;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass will watch; the
     * views arrive already located, in this parameter order.
     */
    protected ActivityMaintenanceDetailBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.constraint.Guideline maintenanceDetailEndGuideline
        , android.widget.TextView maintenanceDetailHeader
        , android.widget.TextView maintenanceDetailHoursHeader
        , android.widget.TextView maintenanceDetailHoursValue
        , android.widget.ImageButton maintenanceDetailNotesEditIcon
        , android.widget.TextView maintenanceDetailNotesHeader
        , android.widget.TextView maintenanceDetailNotesValue
        , android.widget.TextView maintenanceDetailOdometerHeader
        , android.widget.TextView maintenanceDetailOdometerValue
        , android.widget.TextView maintenanceDetailServiceLocationHeader
        , android.widget.TextView maintenanceDetailServiceLocationValue
        , android.widget.TextView maintenanceDetailServiceTypeHeader
        , android.widget.TextView maintenanceDetailServiceTypeValue
        , android.support.constraint.Guideline maintenanceDetailStartGuideline
        , android.support.v7.widget.Toolbar maintenanceDetailToolbar
    ) {
        // The base constructor runs before any view field is assigned, as Java requires, receiving
        // the component and root.
        super(_bindingComponent, _root, _localFieldCount);
        this.maintenanceDetailEndGuideline = maintenanceDetailEndGuideline;
        this.maintenanceDetailHeader = maintenanceDetailHeader;
        this.maintenanceDetailHoursHeader = maintenanceDetailHoursHeader;
        this.maintenanceDetailHoursValue = maintenanceDetailHoursValue;
        this.maintenanceDetailNotesEditIcon = maintenanceDetailNotesEditIcon;
        this.maintenanceDetailNotesHeader = maintenanceDetailNotesHeader;
        this.maintenanceDetailNotesValue = maintenanceDetailNotesValue;
        this.maintenanceDetailOdometerHeader = maintenanceDetailOdometerHeader;
        this.maintenanceDetailOdometerValue = maintenanceDetailOdometerValue;
        this.maintenanceDetailServiceLocationHeader = maintenanceDetailServiceLocationHeader;
        this.maintenanceDetailServiceLocationValue = maintenanceDetailServiceLocationValue;
        this.maintenanceDetailServiceTypeHeader = maintenanceDetailServiceTypeHeader;
        this.maintenanceDetailServiceTypeValue = maintenanceDetailServiceTypeValue;
        this.maintenanceDetailStartGuideline = maintenanceDetailStartGuideline;
        this.maintenanceDetailToolbar = maintenanceDetailToolbar;
    }
    /**
     * The getter below returns mViewModel directly, so an implementation that does not store the
     * value there leaves getViewModel returning the old one.
     */
    public abstract void setViewModel(@Nullable PerformedMaintenanceViewModel ViewModel);
    @Nullable
    public PerformedMaintenanceViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setEditListener(@Nullable android.view.View.OnClickListener EditListener);
    @Nullable
    public android.view.View.OnClickListener getEditListener() {
        return mEditListener;
    }
    @NonNull
    public static ActivityMaintenanceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component object is forwarded to inflateInternal, which inflates the layout under root,
     * attaching it only when attachToRoot is true, and builds the binding.
     */
    @Deprecated
    @NonNull
    public static ActivityMaintenanceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ActivityMaintenanceDetailBinding>inflateInternal(inflater, R.layout.activity_maintenance_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMaintenanceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMaintenanceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // No parent and attachToRoot false, so the root view comes back detached and the caller
        // must add it, for example with setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityMaintenanceDetailBinding>inflateInternal(inflater, R.layout.activity_maintenance_detail, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityMaintenanceDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMaintenanceDetailBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The cast depends on the layout id passed to ViewDataBinding.bind, which resolves the
        // binding class for that layout.
        return (ActivityMaintenanceDetailBinding)bind(component, view, R.layout.activity_maintenance_detail);
    }
}
