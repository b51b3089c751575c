/*
 * Implements the maintenance dropdown row binding with a dirty-bit mask. The Maintenance item, the
 * dropdown flag and the toggle listener each own a bit, which their setter sets under the object
 * lock before notifying observers and requesting a rebind. executeBindings copies and clears the
 * mask and reads the item's texts and progress, replacing each null with a fallback. It then
 * updates only the views whose bits are set: text views, progress bar, arrow animation, section
 * visibility and clickable area. invalidateAll sets bit 0x10, which every tested mask includes, so
 * it forces a full refresh.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.model.maintenance.Maintenance;

public class ListMaintenanceDropdownBindingImpl extends ListMaintenanceDropdownBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, every entry in the bindings array is found through a binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ListMaintenanceDropdownBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots: slot 0 is the root layout and slots 1 to 8 the bound views
        // passed to the superclass constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListMaintenanceDropdownBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields by position, for example slot 1 is the header, 2 the value, 3 the
        // progress bar and 8 the section Group; these indexes must stay in step with the slot
        // order mapBindings assigns.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.support.constraint.Group) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        // Each bound view was located by its binding tag, so each tag is cleared after lookup,
        // followed by the root's own tag.
        this.listAchievementBadgeRemainingDescription.setTag(null);
        this.listAchievementNoBadgeArrow.setTag(null);
        this.listMaintenanceDropdownClickable.setTag(null);
        this.listMaintenanceDropdownSection.setTag(null);
        this.listMaintenanceItemBody.setTag(null);
        this.listMaintenanceItemHeader.setTag(null);
        this.listMaintenanceItemValue.setTag(null);
        this.listMaintenanceProgress.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass and replaces the all-ones initial mask with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask executeBindings tests (0x11, 0x12, 0x18), so this
                // single bit runs every view update.
                mDirtyFlags = 0x10L;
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
        // Ids match the ones the setters pass to notifyPropertyChanged; a null for the dropdown
        // flag throws NullPointerException when unboxed to boolean, and an unknown id returns
        // false with all state unchanged.
        boolean variableSet = true;
        if (40 == variableId) {
            setMaintenance((Maintenance) variable);
        }
        else if (20 == variableId) {
            setIsDropdownToggled((Boolean) variable);
        }
        else if (24 == variableId) {
            setCreateListener((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setToggleListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaintenance(@Nullable Maintenance Maintenance) {
        this.mMaintenance = Maintenance;
        synchronized(this) {
            // The lock pairs with the one in executeBindings, so the bit is either taken by a pass
            // copying the mask or left for the pass requested next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setIsDropdownToggled(boolean IsDropdownToggled) {
        this.mIsDropdownToggled = IsDropdownToggled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    // The create listener is not bound to any view, so setting it triggers no rebind.
    @Override
    public void setCreateListener(@Nullable android.view.View.OnClickListener CreateListener) {
        this.mCreateListener = CreateListener;
    }
    @Override
    public void setToggleListener(@Nullable android.view.View.OnClickListener ToggleListener) {
        // Bit 0x8 is tested only by mask 0x18, so a new listener rebinds the clickable area
        // without rereading the Maintenance item.
        this.mToggleListener = ToggleListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock means a setter running during the rest of this pass
            // leaves its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Maintenance maintenance = mMaintenance;
        boolean isDropdownToggled = mIsDropdownToggled;
        android.view.View.OnClickListener toggleListener = mToggleListener;
        // Locals keep these null, false or zero defaults when their block is skipped, but each is
        // used only under the mask that fills it, so no default reaches a view.
        java.lang.String maintenanceRemainingServiceDescription = null;
        boolean maintenanceRemainingServiceDescriptionNull = false;
        java.lang.String maintenanceRemainingServiceDescriptionJavaLangObjectNullMaintenanceRemainingServiceDescription = null;
        java.lang.String maintenanceDisplayDescriptionJavaLangObjectNullMaintenanceDisplayDescriptionResourcesGetStringRString = null;
        java.lang.String maintenanceDisplayFrequencyJavaLangObjectNullMaintenanceDisplayFrequencyMaintenanceDisplayFrequency = null;
        boolean maintenanceDisplayFrequencyNull = false;
        java.lang.String maintenanceDisplayDescription = null;
        boolean maintenancePercentCompleteNull = false;
        float maintenancePercentCompleteNullBooleanTru2Fals4 = 0.0f;
        java.lang.String maintenanceDisplayFrequency = null;
        boolean maintenanceDisplayDescriptionNull = false;
        int isDropdownToggledViewVISIBLEViewGONE = 0;
        java.lang.String maintenanceDisplayNameJavaLangObjectNullMaintenanceDisplayNameSafetyCheck = null;
        java.lang.Float maintenancePercentComplete = null;
        int maintenanceRemainingServiceDescriptionNullViewGONEViewVISIBLE = 0;
        boolean maintenanceDisplayNameNull = false;
        java.lang.String maintenanceDisplayName = null;

        // Every value from the Maintenance item is recomputed together when the item changed or on
        // invalidation; a change to the dropdown flag alone (0x2) skips this block.
        if ((dirtyFlags & 0x11L) != 0) {




                // With a null item none of the getters run, so all five values stay null and every
                // fallback below applies.
                if (maintenance != null) {
                    // read maintenance.remainingServiceDescription
                    maintenanceRemainingServiceDescription = maintenance.getRemainingServiceDescription();
                    // read maintenance.displayDescription
                    maintenanceDisplayDescription = maintenance.getDisplayDescription();
                    // read maintenance.displayFrequency
                    maintenanceDisplayFrequency = maintenance.getDisplayFrequency();
                    // read maintenance.displayName
                    maintenanceDisplayName = maintenance.getDisplayName();
                    // read maintenance.percentComplete
                    maintenancePercentComplete = maintenance.getPercentComplete();
                }


                // read maintenance.remainingServiceDescription == null
                maintenanceRemainingServiceDescriptionNull = (maintenanceRemainingServiceDescription) == (null);
                // read maintenance.displayDescription == null
                maintenanceDisplayDescriptionNull = (maintenanceDisplayDescription) == (null);
                // read maintenance.displayFrequency == null
                maintenanceDisplayFrequencyNull = (maintenanceDisplayFrequency) == (null);
                // read maintenance.displayName == null
                maintenanceDisplayNameNull = (maintenanceDisplayName) == (null);
                // read maintenance.percentComplete == null
                maintenancePercentCompleteNull = (maintenancePercentComplete) == (null);
            // After these checks, the values shown are chosen as follows. A null remaining
            // description becomes an empty string and its view is GONE, and a null percent becomes
            // 0.0f. A null frequency, name or description falls back to "Every 90 days", "Safety
            // Check" or the placeholder string resource. For a null item, the header reads "Every
            // 90 days", the value "Safety Check", the body shows the placeholder and the progress
            // is 0.0f.
            if((dirtyFlags & 0x11L) != 0) {
                if(maintenanceRemainingServiceDescriptionNull) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(maintenanceDisplayDescriptionNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(maintenanceDisplayFrequencyNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(maintenanceDisplayNameNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(maintenancePercentCompleteNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read maintenance.remainingServiceDescription == null ? "" : maintenance.remainingServiceDescription
                maintenanceRemainingServiceDescriptionJavaLangObjectNullMaintenanceRemainingServiceDescription = ((maintenanceRemainingServiceDescriptionNull) ? ("") : (maintenanceRemainingServiceDescription));
                // read maintenance.remainingServiceDescription == null ? View.GONE : View.VISIBLE
                maintenanceRemainingServiceDescriptionNullViewGONEViewVISIBLE = ((maintenanceRemainingServiceDescriptionNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read maintenance.percentComplete == null ? 0.0f : maintenance.percentComplete
                maintenancePercentCompleteNullBooleanTru2Fals4 = ((maintenancePercentCompleteNull) ? (0.0f) : (maintenancePercentComplete));
                // read maintenance.displayFrequency == null ? "Every 90 days" : maintenance.displayFrequency
                maintenanceDisplayFrequencyJavaLangObjectNullMaintenanceDisplayFrequencyMaintenanceDisplayFrequency = ((maintenanceDisplayFrequencyNull) ? ("Every 90 days") : (maintenanceDisplayFrequency));
                // read maintenance.displayDescription == null ? listMaintenanceItemBody.getResources().getString(R.string.maintenance_screen_list_maintenance_description_placeholder) : maintenance.displayDescription
                maintenanceDisplayDescriptionJavaLangObjectNullMaintenanceDisplayDescriptionResourcesGetStringRString = ((maintenanceDisplayDescriptionNull) ? (listMaintenanceItemBody.getResources().getString(R.string.maintenance_screen_list_maintenance_description_placeholder)) : (maintenanceDisplayDescription));
                // read maintenance.displayName == null ? "Safety Check" : maintenance.displayName
                maintenanceDisplayNameJavaLangObjectNullMaintenanceDisplayNameSafetyCheck = ((maintenanceDisplayNameNull) ? ("Safety Check") : (maintenanceDisplayName));
        }
        // Reached only on a flag change or invalidation; true maps to VISIBLE and false to GONE
        // for the section Group.
        if ((dirtyFlags & 0x12L) != 0) {
            if((dirtyFlags & 0x12L) != 0) {
                if(isDropdownToggled) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read isDropdownToggled ? View.VISIBLE : View.GONE
                isDropdownToggledViewVISIBLEViewGONE = ((isDropdownToggled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The header shows displayFrequency and the value shows displayName, each with its
        // fallback; a null remaining description both empties and hides its view, so it takes no
        // space.
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listAchievementBadgeRemainingDescription, maintenanceRemainingServiceDescriptionJavaLangObjectNullMaintenanceRemainingServiceDescription);
            this.listAchievementBadgeRemainingDescription.setVisibility(maintenanceRemainingServiceDescriptionNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listMaintenanceItemBody, maintenanceDisplayDescriptionJavaLangObjectNullMaintenanceDisplayDescriptionResourcesGetStringRString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listMaintenanceItemHeader, maintenanceDisplayFrequencyJavaLangObjectNullMaintenanceDisplayFrequencyMaintenanceDisplayFrequency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listMaintenanceItemValue, maintenanceDisplayNameJavaLangObjectNullMaintenanceDisplayNameSafetyCheck);
            // The scarlet colour is resolved from the progress bar's resources each time this
            // block runs and passed to the adapter together with the percentage.
            com.brilezo.app.binding.BindingAdapters.setProgress(this.listMaintenanceProgress, maintenancePercentCompleteNullBooleanTru2Fals4, getColorFromResource(this.listMaintenanceProgress, R.color.scarlet));
        }
        // The arrow animation and the section visibility come from the same flag, so they change
        // together; the first pass after construction hands the adapter the initial false.
        if ((dirtyFlags & 0x12L) != 0) {

            com.brilezo.app.binding.AnimationBindingAdapters.setDropdownToggleAnimation(this.listAchievementNoBadgeArrow, isDropdownToggled);
            this.listMaintenanceDropdownSection.setVisibility(isDropdownToggledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The listener is attached to the clickable view rather than to the root; a null
            // listener leaves it with no click handler.
            this.listMaintenanceDropdownClickable.setOnClickListener(toggleListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintenance
        flag 1 (0x2L): isDropdownToggled
        flag 2 (0x4L): createListener
        flag 3 (0x8L): toggleListener
        flag 4 (0x10L): null
    flag mapping end*/
}
