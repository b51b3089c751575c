/*
 * Binds the maintenance detail layout to a PerformedMaintenanceViewModel and an edit click
 * listener, and keeps the views current through a bitmask of dirty flags. Setters and LiveData
 * change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the mask under the object lock, recomputes only the values whose inputs are dirty, and
 * writes them to the views. Two LiveData sources are observed: the metric setting in slot 0 and
 * the live performed maintenance in slot 1. invalidateAll marks everything dirty, so the first
 * pass fills every bound view.
 */
package com.brilezo.app.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel;
import com.brilezo.app.binding.BindingAdapters;
import com.brilezo.app.model.Dealer;
import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;

import java.util.Date;

public class ActivityMaintenanceDetailBindingImpl extends ActivityMaintenanceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.maintenance_detail_toolbar, 9);
        sViewsWithIds.put(R.id.maintenance_detail_service_type_header, 10);
        sViewsWithIds.put(R.id.maintenance_detail_service_location_header, 11);
        sViewsWithIds.put(R.id.maintenance_detail_hours_header, 12);
        sViewsWithIds.put(R.id.maintenance_detail_notes_header, 13);
        sViewsWithIds.put(R.id.maintenance_detail_start_guideline, 14);
        sViewsWithIds.put(R.id.maintenance_detail_end_guideline, 15);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityMaintenanceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array: slot 0 for the root plus slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMaintenanceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of observed local fields, matching LiveData slots 0 and 1
        // in updateLiveDataRegistration and onFieldChange. Each cast must match the view type at
        // that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 2
            , (Guideline) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (ImageButton) bindings[7]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (Guideline) bindings[14]
            , (Toolbar) bindings[9]
            );
        // Clears the tags these views carried in the layout, which mapBindings used to locate
        // them.
        this.maintenanceDetailHeader.setTag(null);
        this.maintenanceDetailHoursValue.setTag(null);
        this.maintenanceDetailNotesEditIcon.setTag(null);
        this.maintenanceDetailNotesValue.setTag(null);
        this.maintenanceDetailOdometerHeader.setTag(null);
        this.maintenanceDetailOdometerValue.setTag(null);
        this.maintenanceDetailServiceLocationValue.setTag(null);
        this.maintenanceDetailServiceTypeValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, after which invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x10 rather than ORing it in, which overwrites the all-ones initial value. Every
        // executeBindings mask includes 0x10, so one pass recomputes all views.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the setters and change callbacks write under, so any
        // set bit counts as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setEditListener((View.OnClickListener) variable);
        }
        else if (34 == variableId) {
            setViewModel((PerformedMaintenanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditListener(@Nullable View.OnClickListener EditListener) {
        this.mEditListener = EditListener;
        // Bit 0x4 appears only in the 0x14 mask, so a new listener rebinds the edit icon's click
        // handler without recomputing any text.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PerformedMaintenanceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x8 is part of every data mask (0x19, 0x18, 0x1a), so a new view model refreshes all
        // text and re-registers both LiveData slots against the new model.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMetric((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGetLivePerformedMaintenance((LiveData<PerformedMaintenance>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts. It sets 0x1, which is in the 0x19 mask alone, so only the odometer
     * header and value are refreshed.
     */
    private boolean onChangeViewModelIsMetric(LiveData<Boolean> ViewModelIsMetric, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x2, which is in the 0x1a mask, so only the notes are refreshed. Hours, dealer, date
     * and name are read through the non-live getter and wait for a 0x8 or 0x10 pass.
     */
    private boolean onChangeViewModelGetLivePerformedMaintenance(LiveData<PerformedMaintenance> ViewModelGetLivePerformedMaintenance, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener editListener = mEditListener;
        PerformedMaintenanceViewModel viewModel = mViewModel;
        String odometerHeaderText = null;
        Float performedMaintenanceHours = null;
        Dealer performedMaintenanceDealer = null;
        boolean hasHours = false;
        boolean hasDealer = false;
        String notesText = null;
        boolean notesMissing = false;
        boolean isMetricGetValue = false;
        Date performedMaintenanceServiceDate = null;
        Float viewModelOdometer = null;
        String performedMaintenanceMaintenanceName = null;

        // 0x1b is the union of every bit that can change a computed value (0x1, 0x2, 0x8, 0x10),
        // so a change to the listener bit 0x4 alone skips all reads.
        if ((dirtyFlags & 0x1bL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {
                        LiveData<Boolean> isMetric = null;
                        if (viewModel != null) {
                            viewModelOdometer = viewModel.getOdometer();
                            isMetric = viewModel.isMetric();
                        }
                        // Re-registers slot 0 on each such pass, so later changes to this LiveData
                        // reach onChangeViewModelIsMetric.
                        updateLiveDataRegistration(0, isMetric);

                        // safeUnbox turns a missing view model, a missing LiveData or a null value
                        // into false, so the unit falls back to MI.
                        isMetricGetValue = ViewDataBinding.safeUnbox(((isMetric != null) ? isMetric.getValue() : null));
                    if((dirtyFlags & 0x19L) != 0) {
                        if(isMetricGetValue) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                    // For example, a true metric value yields KM, which is formatted into the
                    // odometer header string resource.
                    String distanceUnit = isMetricGetValue ? "KM" : "MI";
                    odometerHeaderText = String.format(maintenanceDetailOdometerHeader.getResources().getString(R.string.brilezo_odometer_header_label), distanceUnit);
                }
                // These fields come from the plain getPerformedMaintenance getter, so they refresh
                // only on a view model change or a full invalidation, not on LiveData updates.
                if ((dirtyFlags & 0x18L) != 0) {
                        PerformedMaintenance performedMaintenance = null;
                        Maintenance performedMaintenanceMaintenance = null;

                        if (viewModel != null) {
                            performedMaintenance = viewModel.getPerformedMaintenance();
                        }

                        if (performedMaintenance != null) {
                            performedMaintenanceMaintenance = performedMaintenance.getMaintenance();
                            performedMaintenanceHours = performedMaintenance.getHours();
                            performedMaintenanceDealer = performedMaintenance.getDealer();
                            performedMaintenanceServiceDate = performedMaintenance.getServiceDate();
                        }

                        if (performedMaintenanceMaintenance != null) {
                            performedMaintenanceMaintenanceName = performedMaintenanceMaintenance.getName();
                        }
                    // A null hours value later shows "---" and a null dealer shows the location
                    // placeholder. The 0x1000/0x800 and 0x400/0x200 bits carry these choices to
                    // the text step.
                    hasHours = (performedMaintenanceHours) != (null);
                    hasDealer = (performedMaintenanceDealer) != (null);
                    if((dirtyFlags & 0x18L) != 0) {
                        if(hasHours) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if((dirtyFlags & 0x18L) != 0) {
                        if(hasDealer) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                }
                // Notes come from the LiveData value rather than the plain getter. A null at any
                // step (view model, LiveData, value or notes) counts as missing notes.
                if ((dirtyFlags & 0x1aL) != 0) {
                        LiveData<PerformedMaintenance> livePerformedMaintenance = null;
                        PerformedMaintenance livePerformedMaintenanceGetValue = null;

                        if (viewModel != null) {
                            livePerformedMaintenance = viewModel.getLivePerformedMaintenance();
                        }
                        updateLiveDataRegistration(1, livePerformedMaintenance);

                        if (livePerformedMaintenance != null) {
                            livePerformedMaintenanceGetValue = livePerformedMaintenance.getValue();
                        }

                        if (livePerformedMaintenanceGetValue != null) {
                            notesText = livePerformedMaintenanceGetValue.getNotes();
                        }
                    notesMissing = (notesText) == (null);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(notesMissing) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
        }

        // When the notes were recomputed and are null, the placeholder string is shown. Outside
        // the 0x1a mask the notes setText below is skipped, so notesText goes unused.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (notesMissing) {
                    notesText = maintenanceDetailNotesValue.getResources().getString(R.string.maintenance_detail_screen_notes_placeholder_label);
                }
        }
        else {
                notesText = null;
        }

        String hoursText = null;
        if ((dirtyFlags & 0x1000L) != 0) {
                // Formats with two decimal places in the default locale, so 1.5 hours displays as
                // 1.50.
                hoursText = String.format("%.2f", performedMaintenanceHours);
        }
        String dealerText = null;
        // The dealer's toString supplies the service location text.
        if ((dirtyFlags & 0x400L) != 0) {
                if (performedMaintenanceDealer != null) {
                    dealerText = performedMaintenanceDealer.toString();
                }
        }
        // Applies the fallbacks chosen earlier: the location placeholder when there is no dealer,
        // and "---" when there are no hours.
        if ((dirtyFlags & 0x18L) != 0) {
                if (!hasDealer) {
                    dealerText = maintenanceDetailServiceLocationValue.getResources().getString(R.string.maintenance_detail_screen_service_location_placeholder);
                }
                if (!hasHours) {
                    hoursText = "---";
                }
        }
        else {
                hoursText = null;
                dealerText = null;
        }

        // Each group of views is written only when its mask matches, so unrelated changes leave
        // these views untouched. setFullDate receives a null date when there is no performed
        // maintenance.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setFullDate(this.maintenanceDetailHeader, performedMaintenanceServiceDate);
            TextViewBindingAdapter.setText(this.maintenanceDetailHoursValue, hoursText);
            TextViewBindingAdapter.setText(this.maintenanceDetailServiceLocationValue, dealerText);
            TextViewBindingAdapter.setText(this.maintenanceDetailServiceTypeValue, performedMaintenanceMaintenanceName);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null listener clears the icon's click handler.
            this.maintenanceDetailNotesEditIcon.setOnClickListener(editListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.maintenanceDetailNotesValue, notesText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.maintenanceDetailOdometerHeader, odometerHeaderText);
            // Receives the unit flag and the raw odometer, which stays null when there is no view
            // model.
            BindingAdapters.setDistanceValue(this.maintenanceDetailOdometerValue, isMetricGetValue, viewModelOdometer);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
