package com.brilezo.app.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.BikeListViewModel;
import com.brilezo.app.binding.BindingAdapters;

/**
 * The header image (slot 1, tag binding_1) shows viewModel.recentBikeImageUrl; the other views are
 * found by id. Dirty bits: 0x1 recentBikeImageUrl LiveData, 0x2 view model, 0x4 full rebind.
 */
public class FragmentGarageBindingImpl extends FragmentGarageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 7 follow the root at 0 and the bound header image at 1. The array size of 8
        // must cover slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.garage_add_bike_button, 2);
        sViewsWithIds.put(R.id.garage_list_header, 3);
        sViewsWithIds.put(R.id.garage_list_scroll_view, 4);
        sViewsWithIds.put(R.id.garage_list_view, 5);
        sViewsWithIds.put(R.id.garage_list_view_constraint_layout, 6);
        sViewsWithIds.put(R.id.garage_top_divider, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentGarageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGarageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: the recentBikeImageUrl LiveData at index 0. The views go in the base
        // class's order.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (ScrollView) bindings[4]
            , (RecyclerView) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (View) bindings[7]
            );
        this.garageHeaderImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of every mask used in executeBindings, so every view rebinds.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34 is BR.viewModel. Other ids return false.
        if (34 == variableId) {
            setViewModel((BikeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BikeListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecentBikeImageUrl((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecentBikeImageUrl(LiveData<String> ViewModelRecentBikeImageUrl, int fieldId) {
        switch (fieldId) {
            // LiveData reports its changes with field id 0 only.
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
        long dirtyFlags = 0;
        // Take and clear the bits atomically, so updates made during binding queue another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BikeListViewModel viewModel = mViewModel;
        LiveData<String> viewModelRecentBikeImageUrl = null;
        String viewModelRecentBikeImageUrlValue = null;

        // 0x7 covers an image URL change, a view model change, or a full rebind.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.recentBikeImageUrl
                    viewModelRecentBikeImageUrl = viewModel.getRecentBikeImageUrl();
                }
                // Called even when the view model is null, so slot 0 always follows the current
                // LiveData and stops observing one that was replaced.
                updateLiveDataRegistration(0, viewModelRecentBikeImageUrl);

                if (viewModelRecentBikeImageUrl != null) {
                    // read viewModel.recentBikeImageUrl.value
                    viewModelRecentBikeImageUrlValue = viewModelRecentBikeImageUrl.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null URL leaves the default image in place.
            BindingAdapters.loadBikeImage(this.garageHeaderImage, viewModelRecentBikeImageUrlValue);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.recentBikeImageUrl
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
