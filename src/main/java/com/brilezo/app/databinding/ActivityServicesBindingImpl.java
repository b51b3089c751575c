/*
 * Binds the services screen layout. The constructor maps the inflated view tree into a seven-slot
 * array, hands the named views to the parent class and marks the binding dirty. Setting the click
 * handler stores it, raises bit 0x1 and requests a rebind; this happens either directly or through
 * setVariable with id 6. executeBindings then takes and clears the flags under the instance lock.
 * When bit 0x1 or 0x2 is set, it attaches the stored handler to the label view held in slot 1.
 */
package com.brilezo.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.brilezo.app.R;

public class ActivityServicesBindingImpl extends ActivityServicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 2 through 6 of the bindings array. Slots 0 and 1 are not listed
        // here; the constructor reads them as the root layout and the label whose tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.services_toolbar, 2);
        sViewsWithIds.put(R.id.services_toolbar_splash, 3);
        sViewsWithIds.put(R.id.services_header_label, 4);
        sViewsWithIds.put(R.id.services_account_profile_layout, 5);
        sViewsWithIds.put(R.id.services_garmin_arrow_right, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityServicesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 sizes the array for slots 0 through 6, one past the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityServicesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 watched fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.servicesGarminLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced with 0x2. That bit
                // lies inside the 0x3 mask, so the next pass reapplies the listener even if none
                // was ever set, in which case it sets null.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 6 is the binding id of garminServiceHandler
        if (6 == variableId) {
            setGarminServiceHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGarminServiceHandler(@Nullable android.view.View.OnClickListener GarminServiceHandler) {
        this.mGarminServiceHandler = GarminServiceHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A handler set during the pass then
        // raises a fresh bit and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener garminServiceHandler = mGarminServiceHandler;

        if ((dirtyFlags & 0x3L) != 0) {
            this.servicesGarminLabel.setOnClickListener(garminServiceHandler);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): garminServiceHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
