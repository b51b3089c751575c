/*
 * Binds the settings layout to a UserViewModel, showing the roles row only when the current user
 * has more than one role. The constructor maps the view tree into 32 slots, passes them to the
 * abstract parent and schedules a full pass. setViewModel, or setVariable with id 34, stores the
 * model and raises bit 0x2. executeBindings then reads viewModel.getUser() and registers that
 * LiveData as watched field 0, so that later values come back through onFieldChange as bit 0x1. It
 * then derives the roles layout visibility from the user's role count. The flags are read and
 * changed under the instance lock.
 */
package com.brilezo.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.brilezo.app.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps layout ids to slots 2 through 31. Slot 0 is the root and slot 1 is the roles
        // layout, the two views whose tags the constructor clears.
        sViewsWithIds.put(R.id.settings_navigation_toolbar, 2);
        sViewsWithIds.put(R.id.settings_header_toolbar_label2, 3);
        sViewsWithIds.put(R.id.settings_header_label, 4);
        sViewsWithIds.put(R.id.settings_account_subheader_label, 5);
        sViewsWithIds.put(R.id.settings_account_profile_layout, 6);
        sViewsWithIds.put(R.id.profile_edit_text, 7);
        sViewsWithIds.put(R.id.profile_edit_text_arrow_right, 8);
        sViewsWithIds.put(R.id.settings_account_services_layout, 9);
        sViewsWithIds.put(R.id.profile_services_edit_text, 10);
        sViewsWithIds.put(R.id.profile_services_edit_text_arrow_right, 11);
        sViewsWithIds.put(R.id.profile_roles_edit_text, 12);
        sViewsWithIds.put(R.id.profile_roles_edit_text_arrow_right, 13);
        sViewsWithIds.put(R.id.settings_divider, 14);
        sViewsWithIds.put(R.id.settings_preferences_subheader_label, 15);
        sViewsWithIds.put(R.id.settings_preferences_units_of_measurement_layout, 16);
        sViewsWithIds.put(R.id.units_of_measurement_edit_text, 17);
        sViewsWithIds.put(R.id.units_of_measurement_edit_text_arrow_right, 18);
        sViewsWithIds.put(R.id.settings_preferences_privacy_layout, 19);
        sViewsWithIds.put(R.id.privacy_edit_text, 20);
        sViewsWithIds.put(R.id.privacy_edit_text_arrow_right, 21);
        sViewsWithIds.put(R.id.settings_preferences_app_tour_layout, 22);
        sViewsWithIds.put(R.id.app_tour_edit_text, 23);
        sViewsWithIds.put(R.id.app_tour_edit_text_arrow_right, 24);
        sViewsWithIds.put(R.id.settings_preferences_help_layout, 25);
        sViewsWithIds.put(R.id.help_edit_text, 26);
        sViewsWithIds.put(R.id.help_edit_text_arrow_right, 27);
        sViewsWithIds.put(R.id.settings_preferences_about_layout, 28);
        sViewsWithIds.put(R.id.about_edit_text, 29);
        sViewsWithIds.put(R.id.about_edit_text_arrow_right, 30);
        sViewsWithIds.put(R.id.settings_sign_out_button, 31);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivitySettingsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 covers slots 0 through 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One watched field: slot 0 holds the user LiveData that executeBindings registers and
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatEditText) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.support.v7.widget.AppCompatEditText) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.support.v7.widget.AppCompatEditText) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.support.v7.widget.AppCompatEditText) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.support.v7.widget.AppCompatEditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.support.v7.widget.AppCompatEditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.support.v7.widget.AppCompatEditText) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[28]
            , (android.support.constraint.ConstraintLayout) bindings[22]
            , (android.support.constraint.ConstraintLayout) bindings[25]
            , (android.support.constraint.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.widget.Button) bindings[31]
            , (android.support.v7.widget.AppCompatEditText) bindings[17]
            , (android.widget.ImageView) bindings[18]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The roles layout is bindings[1], the one view this class updates; its tag is cleared
        // once it has been located.
        this.settingsAccountRolesLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It falls within the 0x7 mask, so the first pass
                // computes visibility even when no model is set, and the roles row then becomes
                // GONE.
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
        // 34 is the binding id of viewModel
        if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs instead of assigning, so a pending user-change or full-refresh bit survives
            // until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only watched field 0, the user LiveData, is handled; any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUser((android.arch.lifecycle.LiveData<com.brilezo.app.model.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(android.arch.lifecycle.LiveData<com.brilezo.app.model.User> ViewModelUser, int fieldId) {
        // 0 means every property changed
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when any link in the chain is null: count 0 fails the greater-than-one
        // test, so visibility falls back to GONE.
        int roleslistCount = 0;
        java.util.List<com.brilezo.app.model.Role> rolesList = null;
        com.brilezo.app.activity.viewmodel.UserViewModel viewModel = mViewModel;
        com.brilezo.app.model.User viewModelUserGetValue = null;
        android.arch.lifecycle.LiveData<com.brilezo.app.model.User> viewModelUser = null;
        int viewModelUserBooleanRoleslistCountGreaterThanRoleslistCount1RoleslistCountGreaterThanI = 0;
        boolean viewModelUserBooleanRoleslistCountGreaterThanRoleslistCount1 = false;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.user
                viewModelUser = viewModel.getUser();
            }
            // Runs even when viewModelUser is null, so watched slot 0 follows the current model's
            // LiveData rather than one from an earlier model.
            updateLiveDataRegistration(0, viewModelUser);


            // Repeats the outer mask test, so it always holds here.
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModelUser != null) {
                        // read viewModel.user.getValue()
                        viewModelUserGetValue = viewModelUser.getValue();
                    }


                    if (viewModelUserGetValue != null) {
                        // read viewModel.user.getValue().getRoles()
                        rolesList = viewModelUserGetValue.getRoles();
                    }


                    // Each step reads the next link only if the previous one exists. For example,
                    // a model whose LiveData holds no user leaves rolesList null and the count at
                    // 0.
                    if (rolesList != null) {
                        // read viewModel.user.getValue().getRoles().size()
                        roleslistCount = rolesList.size();
                    }


                    // read viewModel.user.getValue().getRoles().size() > 1
                    viewModelUserBooleanRoleslistCountGreaterThanRoleslistCount1 = (roleslistCount) > (1);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelUserBooleanRoleslistCountGreaterThanRoleslistCount1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.user.getValue().getRoles().size() > 1 ? View.VISIBLE : View.GONE
                    viewModelUserBooleanRoleslistCountGreaterThanRoleslistCount1RoleslistCountGreaterThanI = ((viewModelUserBooleanRoleslistCountGreaterThanRoleslistCount1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Applies the computed visibility. Two roles give 2 > 1 and VISIBLE; one role or none
        // gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.settingsAccountRolesLayout.setVisibility(viewModelUserBooleanRoleslistCountGreaterThanRoleslistCount1RoleslistCountGreaterThanI);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
