/*
 * Keeps the maintenance-creation form in two-way sync with a PerformedMaintenanceViewModel and
 * wires its save button. Setters and the observed isMetric LiveData record what changed as bits in
 * mDirtyFlags, and requestRebind leads to executeBindings, which takes and clears those bits and
 * refreshes only the views each bit covers. Text typed into the hours, notes and odometer fields
 * flows back through the three InverseBindingListener fields, which are attached to the views on a
 * full rebind. The date field is one-way: it is written from serviceDate but nothing reads it
 * back.
 */
package com.brilezo.app.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel;
import com.brilezo.app.binding.BindingAdapters;
import com.brilezo.app.model.maintenance.PerformedMaintenance;

public class ActivityMaintenanceCreationBindingImpl extends ActivityMaintenanceCreationBinding  {

    /**
     * sIncludes is null because no included layouts are mapped; sViewsWithIds places views found
     * by id into slots 7 to 17 of the bindings array, next to the slots 1 to 6 that carry
     * bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.maintenance_creation_toolbar, 7);
        sViewsWithIds.put(R.id.maintenance_creation_toolbar_header, 8);
        sViewsWithIds.put(R.id.maintenance_creation_focus_trap, 9);
        sViewsWithIds.put(R.id.maintenance_creation_header, 10);
        sViewsWithIds.put(R.id.maintenance_creation_date_header, 11);
        sViewsWithIds.put(R.id.maintenance_creation_service_type_header, 12);
        sViewsWithIds.put(R.id.maintenance_creation_service_type_value, 13);
        sViewsWithIds.put(R.id.maintenance_creation_hours_header, 14);
        sViewsWithIds.put(R.id.maintenance_creation_notes_header, 15);
        sViewsWithIds.put(R.id.maintenance_creation_start_guideline, 16);
        sViewsWithIds.put(R.id.maintenance_creation_end_guideline, 17);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener maintenanceCreationHoursValuefloatTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.performedMaintenance.hours
            java.lang.Float hours = BindingAdapters.setFloat(maintenanceCreationHoursValue);
            PerformedMaintenanceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                PerformedMaintenance performedMaintenance = viewModel.getPerformedMaintenance();
                if (performedMaintenance != null) {
                    performedMaintenance.setHours(hours);
                }
            }
        }
    };
    private InverseBindingListener maintenanceCreationNotesValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.performedMaintenance.notes
            java.lang.String notes = TextViewBindingAdapter.getTextString(maintenanceCreationNotesValue);
            PerformedMaintenanceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                PerformedMaintenance performedMaintenance = viewModel.getPerformedMaintenance();
                if (performedMaintenance != null) {
                    performedMaintenance.setNotes(notes);
                }
            }
        }
    };
    private InverseBindingListener maintenanceCreationOdometerValuefloatTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.odometer
            java.lang.Float odometer = BindingAdapters.setFloat(maintenanceCreationOdometerValue);
            PerformedMaintenanceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setOdometer(odometer);
            }
        }
    };

    public ActivityMaintenanceCreationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into an array of 18 slots: slot 0 is the root layout, slots 1 to
        // 6 are views with bindings, and slots 7 to 17 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMaintenanceCreationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observed fields, matching the single LiveData
        // registered at local id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.constraint.Guideline) bindings[17]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Spinner) bindings[13]
            , (android.support.constraint.Guideline) bindings[16]
            , (android.support.v7.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Tags on the bound views are cleared once they have been placed into bindings, leaving
        // the views' tags free.
        this.maintenanceCreationDateValue.setTag(null);
        this.maintenanceCreationHoursValue.setTag(null);
        this.maintenanceCreationNotesValue.setTag(null);
        this.maintenanceCreationOdometerHeader.setTag(null);
        this.maintenanceCreationOdometerValue.setTag(null);
        this.maintenanceCreationSaveButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with just the full-rebind bit 0x8, which
                // each of the masks 0xb, 0xa, 0x8 and 0xc in executeBindings matches, so every
                // block runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked; there are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 34 and 33 are the same ids that setViewModel and setSaveListener pass to
        // notifyPropertyChanged; any other id returns false so the caller knows the variable does
        // not belong to this layout.
        if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel) variable);
        }
        else if (33 == variableId) {
            setSaveListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel ViewModel) {
        // The field is stored before the flag is set so the rebind reads the new view model. Only
        // isMetric is observed, so changes made inside PerformedMaintenance reach the views only
        // when setViewModel is called again or a full rebind runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setSaveListener(@Nullable android.view.View.OnClickListener SaveListener) {
        // Flag 0x4 limits the rebind to the save button's listener; passing null removes it.
        this.mSaveListener = SaveListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isMetric LiveData registered in executeBindings; any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMetric((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMetric(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMetric, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and returns true to ask for a rebind; any other fieldId
        // returns false and nothing is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a flag set while the bindings run
        // stays in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their null or false defaults when viewModel or performedMaintenance is
        // null, and those defaults are then pushed into the views, clearing them.
        java.lang.Float viewModelOdometer = null;
        boolean viewModelIsMetricGet = false;
        java.lang.Float performedMaintenanceHours = null;
        com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel viewModel = mViewModel;
        java.lang.String performedMaintenanceNotes = null;
        android.view.View.OnClickListener saveListener = mSaveListener;
        java.lang.String viewModelIsMetricGetMaintenanceCreationOdometerHeaderAndroidStringBrilezoOdometerHeaderLabelViewModelIsMetricGetCustomLengthKmMiInvViewModelIsMetricGetMaintenanceCreationOdometerHeaderResourcesGetStringBrilezoOdometerHeaderLabelViewModelIsMetricGetCustomLengthKmMi = null;
        java.util.Date performedMaintenanceServiceDate = null;

        // 0xb is isMetric 0x1, viewModel 0x2 and full rebind 0x8 together, the changes that can
        // alter the odometer header.
        if ((dirtyFlags & 0xbL) != 0) {

            // 0xa is viewModel 0x2 plus full rebind 0x8, so a change to isMetric alone skips
            // rereading the form values.
            if ((dirtyFlags & 0xaL) != 0) {

                if (viewModel != null) {
                    // read viewModel.odometer
                    viewModelOdometer = viewModel.getOdometer();
                    // read viewModel.performedMaintenance
                    com.brilezo.app.model.maintenance.PerformedMaintenance viewModelPerformedMaintenance = viewModel.getPerformedMaintenance();


                    if (viewModelPerformedMaintenance != null) {
                        // read viewModel.performedMaintenance.hours
                        performedMaintenanceHours = viewModelPerformedMaintenance.getHours();
                        // read viewModel.performedMaintenance.notes
                        performedMaintenanceNotes = viewModelPerformedMaintenance.getNotes();
                        // read viewModel.performedMaintenance.serviceDate
                        performedMaintenanceServiceDate = viewModelPerformedMaintenance.getServiceDate();
                    }
                }
            }
                // read viewModel.isMetric()
                android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelIsMetric = null;
                // If viewModel is null or its LiveData holds no value, safeUnbox yields false and
                // the header gets "MI"; a true value gives "KM" as the format argument of
                // brilezo_odometer_header_label.
                if (viewModel != null) {
                    viewModelIsMetric = viewModel.isMetric();
                }
                // Registering on each pass moves observation to the current view model's LiveData
                // and drops the previous one; a null LiveData leaves local field 0 unobserved.
                updateLiveDataRegistration(0, viewModelIsMetric);


                // read viewModel.isMetric().get()
                viewModelIsMetricGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsMetric != null ? viewModelIsMetric.getValue() : null);
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelIsMetricGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // format the odometer header label with the distance unit
                viewModelIsMetricGetMaintenanceCreationOdometerHeaderAndroidStringBrilezoOdometerHeaderLabelViewModelIsMetricGetCustomLengthKmMiInvViewModelIsMetricGetMaintenanceCreationOdometerHeaderResourcesGetStringBrilezoOdometerHeaderLabelViewModelIsMetricGetCustomLengthKmMi = java.lang.String.format(maintenanceCreationOdometerHeader.getResources().getString(R.string.brilezo_odometer_header_label), viewModelIsMetricGet ? "KM" : "MI");
        }
        // Form values are pushed into the views only here, under the same 0xa mask used to read
        // them above.
        if ((dirtyFlags & 0xaL) != 0) {

            com.brilezo.app.binding.BindingAdapters.setFullDate(this.maintenanceCreationDateValue, performedMaintenanceServiceDate);
            com.brilezo.app.binding.BindingAdapters.setFloatText(this.maintenanceCreationHoursValue, performedMaintenanceHours);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.maintenanceCreationNotesValue, performedMaintenanceNotes);
            com.brilezo.app.binding.BindingAdapters.setFloatText(this.maintenanceCreationOdometerValue, viewModelOdometer);
        }
        // Listeners are attached only on a full rebind; because they read mViewModel when an edit
        // happens, swapping the view model needs no new listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            com.brilezo.app.binding.BindingAdapters.setFloatListener(this.maintenanceCreationHoursValue, maintenanceCreationHoursValuefloatTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.maintenanceCreationNotesValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, maintenanceCreationNotesValueandroidTextAttrChanged);
            com.brilezo.app.binding.BindingAdapters.setFloatListener(this.maintenanceCreationOdometerValue, maintenanceCreationOdometerValuefloatTextAttrChanged);
        }
        // Uses the same 0xb mask as the block that formatted the header, so the text set here was
        // computed in this pass.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.maintenanceCreationOdometerHeader, viewModelIsMetricGetMaintenanceCreationOdometerHeaderAndroidStringBrilezoOdometerHeaderLabelViewModelIsMetricGetCustomLengthKmMiInvViewModelIsMetricGetMaintenanceCreationOdometerHeaderResourcesGetStringBrilezoOdometerHeaderLabelViewModelIsMetricGetCustomLengthKmMi);
        }
        // 0xc is saveListener 0x4 plus full rebind 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            this.maintenanceCreationSaveButton.setOnClickListener(saveListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMetric
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): saveListener
        flag 3 (0x8L): full rebind
        flag 4 (0x10L): viewModel.isMetric().get() is false
        flag 5 (0x20L): viewModel.isMetric().get() is true
    flag mapping end*/
}
