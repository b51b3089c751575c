/*
 * Fills in the dealer locator binding by mapping the inflated layout's views into an array and
 * passing them to the abstract parent. A static table gives each view id an array slot from 1 to
 * 12, while slot 0 holds the root ConstraintLayout. Construction ends with invalidateAll, which
 * sets a nonzero dirty mask and requests a rebind. executeBindings later clears that mask under
 * the object lock, and only then does hasPendingBindings return false.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;

@SuppressWarnings("unchecked")
public class ActivityDealerLocatorBindingImpl extends ActivityDealerLocatorBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the bindings indices read in the private constructor; for
        // example dealer_locator_dealer_list is put at 11, and bindings[11] is cast to
        // RecyclerView and passed as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dealer_locator_toolbar, 1);
        sViewsWithIds.put(R.id.dealer_locator_header_toolbar_label, 2);
        sViewsWithIds.put(R.id.dealer_locator_map_controls, 3);
        sViewsWithIds.put(R.id.dealer_locator_search_header, 4);
        sViewsWithIds.put(R.id.dealer_locator_map_text_search, 5);
        sViewsWithIds.put(R.id.dealer_locator_map_text_search_input, 6);
        sViewsWithIds.put(R.id.dealer_locator_map_unit_selector, 7);
        sViewsWithIds.put(R.id.dealer_locator_search_description, 8);
        sViewsWithIds.put(R.id.dealer_locator_search_description_image, 9);
        sViewsWithIds.put(R.id.dealer_locator_details, 10);
        sViewsWithIds.put(R.id.dealer_locator_dealer_list, 11);
        sViewsWithIds.put(R.id.dealer_progress, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityDealerLocatorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 sizes the bindings array as slot 0 for the root plus the twelve id-mapped views;
        // sIncludes is null because the layout declares no included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDealerLocatorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[5]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.ProgressBar) bindings[12]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view; setRootTag then links this
        // binding to root so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and resets in one locked step,
        // so an invalidate cannot slip in between that read and the clear.
        synchronized(this) {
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
        // Only variable id 34 is accepted; any other id leaves state unchanged and returns false,
        // telling the caller the variable does not belong to this layout.
        if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without touching mDirtyFlags, so this call alone does not make
     * hasPendingBindings return true.
     */
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
