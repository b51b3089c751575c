/*
 * Binds the maintenance screen's views to six variables (two booleans, three click listeners and a
 * view model) and to the view model's LiveData list of maintenances. Each setter stores its value,
 * sets its own bit in mDirtyFlags under the lock, notifies and asks for a rebind. A LiveData
 * change reaches onFieldChange, which sets bit 0x1. executeBindings takes and clears the flags,
 * works out visibilities and colors only for the groups whose bits are set, then writes them to
 * the views. The constructor maps the root into a 21-slot array, passes the views to the
 * superclass and calls invalidateAll, so the first pass applies every value.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;

public class ActivityMaintenanceBindingImpl extends ActivityMaintenanceBinding  {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts views with these ids into slots 9 to 20 of the bindings array; mapBindings fills
        // slots 0 to 8 without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.maintenance_toolbar, 9);
        sViewsWithIds.put(R.id.maintenance_toolbar_header, 10);
        sViewsWithIds.put(R.id.maintenance_option_divider, 11);
        sViewsWithIds.put(R.id.maintenance_recycler_views, 12);
        sViewsWithIds.put(R.id.maintenance_owner_header, 13);
        sViewsWithIds.put(R.id.maintenance_owner_recycler, 14);
        sViewsWithIds.put(R.id.maintenance_dealer_header, 15);
        sViewsWithIds.put(R.id.maintenance_dealer_recycler, 16);
        sViewsWithIds.put(R.id.maintenance_service_log_subheader, 17);
        sViewsWithIds.put(R.id.maintenance_service_log_recycler, 18);
        sViewsWithIds.put(R.id.maintenance_start_guideline, 19);
        sViewsWithIds.put(R.id.maintenance_end_guideline, 20);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ActivityMaintenanceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size, one past the highest slot (20) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMaintenanceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the maintenances LiveData, registered
        // at index 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.support.v7.widget.RecyclerView) bindings[16]
            , (android.support.constraint.Guideline) bindings[20]
            , (android.support.constraint.Group) bindings[7]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ScrollView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[12]
            , (android.support.constraint.Group) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.Guideline) bindings[19]
            , (android.support.v7.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Slots 0 to 8 are the views this binding writes to; their tags are reset to null once
        // mapping has used them.
        this.maintenanceAddServiceButton.setTag(null);
        this.maintenanceLogGroup.setTag(null);
        this.maintenanceProgress.setTag(null);
        this.maintenanceRecyclerContainer.setTag(null);
        this.maintenanceScheduleGroup.setTag(null);
        this.maintenanceScheduleHeader.setTag(null);
        this.maintenanceServiceLogHeader.setTag(null);
        this.maintenanceServiceShareButton.setTag(null);
        // The root is slot 0 and is kept here because the superclass constructor takes no argument
        // for it.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view so the binding can be looked up from that view.
        setRootTag(root);
        // Sets 0x80, which every mask in executeBindings contains, so the first pass sets every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because 0x80 alone matches every test in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter and returns false for ids this layout does not use. A
     * null passed for id 3 or 29 throws NullPointerException when the cast unboxes it to boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCanAdd((boolean) variable);
        }
        else if (29 == variableId) {
            setViewToggle((boolean) variable);
        }
        else if (24 == variableId) {
            setCreateListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setShareListener((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setToggleListener((android.view.View.OnClickListener) variable);
        }
        else if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.MaintenanceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its bit under the lock, notify
     * observers, request a rebind. Bit 0x2 matches only mask 0x82, so only the add button's
     * visibility is recomputed.
     */
    public void setCanAdd(boolean CanAdd) {
        this.mCanAdd = CanAdd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x4 matches mask 0x84: both groups' visibility and both header colors are recomputed.
     */
    public void setViewToggle(boolean ViewToggle) {
        this.mViewToggle = ViewToggle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Bit 0x8 matches mask 0x88, which only rewires the add button's click listener.
     */
    public void setCreateListener(@Nullable android.view.View.OnClickListener CreateListener) {
        this.mCreateListener = CreateListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Bit 0x10 matches mask 0x90, the share button's listener.
     */
    public void setShareListener(@Nullable android.view.View.OnClickListener ShareListener) {
        this.mShareListener = ShareListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x20 matches mask 0xa0, which sets the same listener on both headers.
     */
    public void setToggleListener(@Nullable android.view.View.OnClickListener ToggleListener) {
        this.mToggleListener = ToggleListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in mask 0xc1, so the next pass calls getMaintenances again and moves the
     * observation to the new view model's LiveData.
     */
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.MaintenanceListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the LiveData registered with updateLiveDataRegistration(0, ...); other ids
        // are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMaintenances((android.arch.lifecycle.LiveData<java.util.List<com.brilezo.app.model.maintenance.Maintenance>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMaintenances(android.arch.lifecycle.LiveData<java.util.List<com.brilezo.app.model.maintenance.Maintenance>> ViewModelMaintenances, int fieldId) {
        // Only field id 0 marks the list dirty (bit 0x1); returning true lets the superclass
        // schedule a rebind.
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

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets bits for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once, so every view in this pass is set from the same values.
        boolean canAdd = mCanAdd;
        boolean viewToggle = mViewToggle;
        android.view.View.OnClickListener createListener = mCreateListener;
        android.view.View.OnClickListener shareListener = mShareListener;
        android.view.View.OnClickListener toggleListener = mToggleListener;
        com.brilezo.app.activity.viewmodel.MaintenanceListViewModel viewModel = mViewModel;
        java.util.List<com.brilezo.app.model.maintenance.Maintenance> viewModelMaintenances = null;
        int viewToggleBooleanColorActionTextColorColorRegularTextColor = 0;
        int viewToggleVISIBLEGONE = 0;
        int viewToggleGONEVISIBLE = 0;
        int canAddVISIBLEInvisibile = 0;
        int viewToggleBooleanColorRegularTextColorColorActionTextColor = 0;
        android.arch.lifecycle.LiveData<java.util.List<com.brilezo.app.model.maintenance.Maintenance>> viewModelMaintenances1 = null;
        int viewModelMaintenancesVISIBLEGONEViewModelMaintenancesCountJavaLangIntegerEntrySize = 0;
        boolean viewModelMaintenancesCountJavaLangIntegerEntrySize = false;
        int viewModelMaintenancesViewModelMaintenancesEmptyMessageViewGONE0 = 0;

        // Mask 0xc1 is 0x80 (full rebind), 0x40 (new view model) or 0x01 (list changed).
        if ((dirtyFlags & 0xc1L) != 0) {



                // With a null view model, viewModelMaintenances1 stays null.
                if (viewModel != null) {
                    // read viewModel.maintenances
                    viewModelMaintenances1 = viewModel.getMaintenances();
                }
                // Registering null drops any earlier observation, so a replaced view model's list
                // no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelMaintenances1);


                if (viewModelMaintenances1 != null) {
                    // read viewModel.maintenances.value
                    viewModelMaintenances = viewModelMaintenances1.getValue();
                }


                // read viewModel.maintenances.value == null
                viewModelMaintenancesCountJavaLangIntegerEntrySize = (viewModelMaintenances) == (null);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelMaintenancesCountJavaLangIntegerEntrySize) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.maintenances.value == null ? VISIBLE : GONE
                    viewModelMaintenancesVISIBLEGONEViewModelMaintenancesCountJavaLangIntegerEntrySize = ((viewModelMaintenancesCountJavaLangIntegerEntrySize) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.maintenances.value == null ? View.INVISIBLE : View.VISIBLE
                    viewModelMaintenancesViewModelMaintenancesEmptyMessageViewGONE0 = ((viewModelMaintenancesCountJavaLangIntegerEntrySize) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Mask 0x82: a full rebind or a new canAdd value.
        if ((dirtyFlags & 0x82L) != 0) {



                if((dirtyFlags & 0x82L) != 0) {
                    if(canAdd) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read canAdd ? VISIBLE : Invisibile
                    canAddVISIBLEInvisibile = ((canAdd) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Mask 0x84: a full rebind or a new viewToggle value. True shows the schedule group, hides
        // the log group with GONE and gives the schedule header actionTextColor and the log header
        // regularTextColor; false does the reverse. Each color is resolved from its own header
        // view.
        if ((dirtyFlags & 0x84L) != 0) {



                if((dirtyFlags & 0x84L) != 0) {
                    if(viewToggle) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewToggle ? View.GONE : View.VISIBLE
                    viewToggleGONEVISIBLE = ((viewToggle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewToggle ? View.VISIBLE : View.GONE
                    viewToggleVISIBLEGONE = ((viewToggle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewToggle ? @color/actionTextColor : @color/regularTextColor
                    viewToggleBooleanColorActionTextColorColorRegularTextColor = ((viewToggle) ? (getColorFromResource(maintenanceScheduleHeader, R.color.actionTextColor)) : (getColorFromResource(maintenanceScheduleHeader, R.color.regularTextColor)));
                    // read viewToggle ? @color/regularTextColor : @color/actionTextColor
                    viewToggleBooleanColorRegularTextColorColorActionTextColor = ((viewToggle) ? (getColorFromResource(maintenanceServiceLogHeader, R.color.regularTextColor)) : (getColorFromResource(maintenanceServiceLogHeader, R.color.actionTextColor)));
        }

        if ((dirtyFlags & 0x82L) != 0) {

            // canAdd false gives INVISIBLE, not GONE, so the button still takes up its space in
            // the layout.
            this.maintenanceAddServiceButton.setVisibility(canAddVISIBLEInvisibile);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // A null listener is passed through as well.
            this.maintenanceAddServiceButton.setOnClickListener(createListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.maintenanceLogGroup.setVisibility(viewToggleGONEVISIBLE);
            this.maintenanceScheduleGroup.setVisibility(viewToggleVISIBLEGONE);
            this.maintenanceScheduleHeader.setTextColor(viewToggleBooleanColorActionTextColorColorRegularTextColor);
            this.maintenanceServiceLogHeader.setTextColor(viewToggleBooleanColorRegularTextColorColorActionTextColor);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // The two headers share one listener, so it has to tell them apart by the view it is
            // given.
            this.maintenanceScheduleHeader.setOnClickListener(toggleListener);
            this.maintenanceServiceLogHeader.setOnClickListener(toggleListener);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.maintenanceServiceShareButton.setOnClickListener(shareListener);
        }
        // Example: a value of null (nothing loaded yet) shows the progress bar VISIBLE and the
        // recycler container INVISIBLE. Any non-null list, even an empty one, hides the progress
        // bar with GONE and shows the container.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.maintenanceProgress.setVisibility(viewModelMaintenancesVISIBLEGONEViewModelMaintenancesCountJavaLangIntegerEntrySize);
            this.maintenanceRecyclerContainer.setVisibility(viewModelMaintenancesViewModelMaintenancesEmptyMessageViewGONE0);
        }
    }
    // bits 0x1-0x40: viewModel.maintenances, canAdd, viewToggle, createListener, shareListener,
    // toggleListener, viewModel; 0x80 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
