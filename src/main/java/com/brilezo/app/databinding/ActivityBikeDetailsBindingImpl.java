/*
 * Implements the bike details binding. It collects the layout's views into an array by slot and
 * records each changed input as a bit in mDirtyFlags. On each pass it copies the current view
 * model values into the text fields, the cover image and the editable name. Each setter stores its
 * value, sets that input's bit and asks for a rebind, while LiveData changes reach the binding
 * through onFieldChange and set the bits for mfdMaterial, material or name. executeBindings takes
 * a snapshot of the bits under the lock, clears them, and refreshes only the groups of views whose
 * mask intersects the snapshot. Edits typed into the name field travel back to the view model
 * through AfterTextChangedImpl.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;

public class ActivityBikeDetailsBindingImpl extends ActivityBikeDetailsBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 to 28 of the bindings array. Slot 0 is the root, and slots 1 to 8
     * hold the views that receive bound values, which is why those eight views have their tags
     * reset in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the toolbar lands in bindings[9], which the constructor then passes on as
        // activityBikeDetailsToolbar.
        sViewsWithIds.put(R.id.activity_bike_details_toolbar, 9);
        sViewsWithIds.put(R.id.activity_bike_details_splash_logo, 10);
        sViewsWithIds.put(R.id.activity_bike_details_scroll_view, 11);
        sViewsWithIds.put(R.id.bike_details_sticky_header, 12);
        sViewsWithIds.put(R.id.bike_details_top_divider, 13);
        sViewsWithIds.put(R.id.bike_details_action_bar, 14);
        sViewsWithIds.put(R.id.bike_details_subheader_title, 15);
        sViewsWithIds.put(R.id.bike_details_bike_info_constraint_layout, 16);
        sViewsWithIds.put(R.id.bike_details_serial_title, 17);
        sViewsWithIds.put(R.id.bike_details_status_title, 18);
        sViewsWithIds.put(R.id.bike_details_status_value, 19);
        sViewsWithIds.put(R.id.bike_details_manufacturer_title, 20);
        sViewsWithIds.put(R.id.bike_details_model_title, 21);
        sViewsWithIds.put(R.id.bike_details_color_title, 22);
        sViewsWithIds.put(R.id.bike_details_size_title, 23);
        sViewsWithIds.put(R.id.bike_details_sensor_list_constraint_layout, 24);
        sViewsWithIds.put(R.id.bike_details_sensors_header, 25);
        sViewsWithIds.put(R.id.bike_details_sensor_list_view, 26);
        sViewsWithIds.put(R.id.bike_details_add_sensor_button, 27);
        sViewsWithIds.put(R.id.bike_details_remove_bike_button, 28);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private com.brilezo.app.databinding.ActivityBikeDetailsBindingImpl.AfterTextChangedImpl mAfterTextChanged;

    /**
     * Asks for 29 slots, indexes 0 to 28. The count must stay one above the highest slot used
     * here, or a lookup would index past the end of the array.
     */
    public ActivityBikeDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 is the number of observed LiveData sources (mfdMaterial, material and name, registered
     * in slots 0, 1 and 2). Each cast picks the slot for the next base parameter; for example,
     * bindings[1] is the edit button and bindings[7] is the colour value.
     */
    private ActivityBikeDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (com.brilezo.app.activity.views.StickyScrollView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.support.v7.widget.Toolbar) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[27]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.widget.Button) bindings[28]
            , (android.support.constraint.ConstraintLayout) bindings[24]
            , (android.support.v7.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Spinner) bindings[19]
            , (android.support.constraint.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[13]
            );
        // Views located through their binding tag have the tag reset once they are stored in
        // fields.
        this.activityBikeDetailsEditButton.setTag(null);
        this.bikeDetailsColorValue.setTag(null);
        this.bikeDetailsCoverPhoto.setTag(null);
        this.bikeDetailsManufacturerValue.setTag(null);
        this.bikeDetailsModelValue.setTag(null);
        this.bikeDetailsNameHeader.setTag(null);
        this.bikeDetailsSerialValue.setTag(null);
        this.bikeDetailsSizeValue.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind call on the same root returns
        // this instance.
        setRootTag(root);
        // Forces a complete first bind, so every view shows the initial state even before any
        // setter is called.
        invalidateAll();
    }

    /**
     * Assigns only bit 0x100, and every group mask tested in executeBindings (0x108, 0x140, 0x187,
     * 0x181, 0x182, 0x180, 0x184, 0x120) contains that bit. As a result, every group runs on the
     * next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true from the time a setter or a data change sets a bit until executeBindings clears
     * the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each variable id to its typed setter and returns false for an id this layout does not
     * declare. Boolean ids unbox the argument, so a null or non-Boolean value throws instead of
     * being ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setEditMode((boolean) variable);
        }
        else if (28 == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (13 == variableId) {
            setEditModeToggle((android.view.View.OnClickListener) variable);
        }
        else if (9 == variableId) {
            setIsEditable((boolean) variable);
        }
        else if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.BikeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written first and the bit is then set under the lock, so a concurrent
     * executeBindings either sees both changes or picks them up on the next pass.
     */
    public void setEditMode(boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Only the field changes here, and executeBindings reads no loading value.
     */
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
    }
    /**
     * Bit 0x20 takes part only in mask 0x120, so a new listener re-attaches the edit button's
     * click handler without touching any other view.
     */
    public void setEditModeToggle(@Nullable android.view.View.OnClickListener EditModeToggle) {
        this.mEditModeToggle = EditModeToggle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x40 feeds mask 0x140, which decides whether the edit button is visible.
     */
    public void setIsEditable(boolean IsEditable) {
        this.mIsEditable = IsEditable;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is included in all four view model masks. Replacing the view model therefore
     * re-reads every LiveData value, re-registers every observer and reinstalls the name watcher.
     */
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.BikeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. A return of true tells the
     * base class to schedule a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMfdMaterial((android.arch.lifecycle.LiveData<com.brilezo.app.model.MfdMaterial>) object, fieldId);
            case 1 :
                return onChangeViewModelMaterial((android.arch.lifecycle.LiveData<com.brilezo.app.model.Material>) object, fieldId);
            case 2 :
                return onChangeViewModelName((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on; any other id returns false and sets no bit.
     */
    private boolean onChangeViewModelMfdMaterial(android.arch.lifecycle.LiveData<com.brilezo.app.model.MfdMaterial> ViewModelMfdMaterial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaterial(android.arch.lifecycle.LiveData<com.brilezo.app.model.Material> ViewModelMaterial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which mask 0x184 picks up so that the name header is refreshed.
     */
    private boolean onChangeViewModelName(android.arch.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying the flags and zeroing them under the lock means a change made during this pass sets
     * fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every group in this pass works from the same
        // values even if a setter runs in parallel.
        boolean EditMode = mEditMode;
        android.view.View.OnClickListener EditModeToggle = mEditModeToggle;
        boolean IsEditable = mIsEditable;
        com.brilezo.app.activity.viewmodel.BikeViewModel ViewModel = mViewModel;
        java.lang.String Material_imageURL = null;
        android.arch.lifecycle.LiveData<java.lang.String> ViewModelName = null;
        android.arch.lifecycle.LiveData<com.brilezo.app.model.MfdMaterial> ViewModelMfdMaterial = null;
        java.lang.String ActivityBikeDetailsEditButtonAndroidStringEditModeActivityBikeDetailsEditButtonAndroidStringBrilezoSaveActionButtonActivityBikeDetailsEditButtonAndroidStringBrilezoEditActionButton = null;
        android.arch.lifecycle.LiveData<com.brilezo.app.model.Material> ViewModelMaterial = null;
        com.brilezo.app.model.Material ViewModelMaterialValue = null;
        java.lang.String ViewModelMfdMaterialValueSerialNumber = null;
        java.lang.String ViewModelMaterialValueSize = null;
        com.brilezo.app.model.MfdMaterial ViewModelMfdMaterialValue = null;
        java.lang.String ViewModelMaterialValueManufacturer = null;
        java.lang.String ViewModelNameValue = null;
        java.lang.String ViewModelMaterialValueColor = null;
        java.lang.String ViewModelMaterialValueModel = null;
        com.brilezo.app.databinding.ActivityBikeDetailsBindingImpl.AfterTextChangedImpl viewModelAndroidXampTextAttrChanged = null;

        // The default 0 is only applied to a view when mask 0x140 matches, and in that case it is
        // always overwritten first.
        int IsEditableViewVISIBLEViewGONE = 0;

        // Runs when editMode changed (0x8) or on a full invalidate (0x100). For example, editMode
        // true selects the save label and false selects the edit label.
        if ((dirtyFlags & 0x108L) != 0) {
                if (EditMode) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            // read EditMode ? save action text : edit action text
            ActivityBikeDetailsEditButtonAndroidStringEditModeActivityBikeDetailsEditButtonAndroidStringBrilezoSaveActionButtonActivityBikeDetailsEditButtonAndroidStringBrilezoEditActionButton = ((EditMode) ? (this.activityBikeDetailsEditButton.getResources().getString(R.string.brilezo_save_action_button)) : (this.activityBikeDetailsEditButton.getResources().getString(R.string.brilezo_edit_action_button)));
        }
        // A true value maps to VISIBLE. A false value maps to GONE, which removes the edit button
        // from the layout instead of only hiding it.
        if ((dirtyFlags & 0x140L) != 0) {
                if (IsEditable) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            // read IsEditable ? View.VISIBLE : View.GONE
            IsEditableViewVISIBLEViewGONE = ((IsEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Any view model input changing (bits 0x1, 0x2, 0x4 or 0x80) or a full invalidate enters
        // this block.
        if ((dirtyFlags & 0x187L) != 0) {


            // Runs when the mfdMaterial LiveData emitted a value, when the view model was
            // replaced, or on a full invalidate.
            if ((dirtyFlags & 0x181L) != 0) {
                    // read ViewModel.getMfdMaterial()
                    ViewModelMfdMaterial = null;
                    if (ViewModel != null) {
                        ViewModelMfdMaterial = ViewModel.getMfdMaterial();
                    }
                    // Registers an observer in slot 0 on the current LiveData and drops the one on
                    // the previous instance, so a replaced view model stops driving this view. A
                    // null source leaves the slot unobserved.
                    updateLiveDataRegistration(0, ViewModelMfdMaterial);


                    // read ViewModel.getMfdMaterial().getValue()
                    ViewModelMfdMaterialValue = null;
                    if (ViewModelMfdMaterial != null) {
                        ViewModelMfdMaterialValue = ViewModelMfdMaterial.getValue();
                    }

                    // When the LiveData holds no value, the serial number stays null and the text
                    // view is given null.
                    if (ViewModelMfdMaterialValue != null) {
                        // read ViewModel.getMfdMaterial().getValue().getSerialNumber()
                        ViewModelMfdMaterialValueSerialNumber = ViewModelMfdMaterialValue.getSerialNumber();
                    }
            }
            // Covers the material group: its LiveData emitting, the view model being replaced, or
            // a full invalidate.
            if ((dirtyFlags & 0x182L) != 0) {

                        // read ViewModel.getMaterial()
                        ViewModelMaterial = null;
                        if (ViewModel != null) {
                            ViewModelMaterial = ViewModel.getMaterial();
                        }
                        // Slot 1 belongs to material, matching case 1 in onFieldChange.
                        updateLiveDataRegistration(1, ViewModelMaterial);


                        // read ViewModel.getMaterial().getValue()
                        ViewModelMaterialValue = null;
                        if (ViewModelMaterial != null) {
                            ViewModelMaterialValue = ViewModelMaterial.getValue();
                        }

                        // When material has no value, all five of its fields stay null, so those
                        // text views and the image loader all receive null.
                        if (ViewModelMaterialValue != null) {
                            // read ViewModel.getMaterial().getValue().getManufacturer()
                            ViewModelMaterialValueManufacturer = ViewModelMaterialValue.getManufacturer();
                            // read ViewModel.getMaterial().getValue().getSize()
                            ViewModelMaterialValueSize = ViewModelMaterialValue.getSize();
                            // read ViewModel.getMaterial().getValue().getModel()
                            ViewModelMaterialValueModel = ViewModelMaterialValue.getModel();
                            // read ViewModel.getMaterial().getValue().getColor()
                            ViewModelMaterialValueColor = ViewModelMaterialValue.getColor();
                            // read ViewModel.getMaterial().getValue().getImageURL()
                            Material_imageURL = ViewModelMaterialValue.getImageURL();
                        }
            }
            // Runs only when the view model changes or on a full invalidate. The one
            // AfterTextChangedImpl is reused and pointed at the new view model rather than
            // replaced.
            if ((dirtyFlags & 0x180L) != 0) {


                        // With a null view model the listener local stays null, so the name field
                        // ends up with no after-text watcher.
                        if (ViewModel != null) {
                            // read ViewModel::setName, reusing the cached listener
                            viewModelAndroidXampTextAttrChanged = (((mAfterTextChanged == null) ? (mAfterTextChanged = new AfterTextChangedImpl()) : mAfterTextChanged).setValue(ViewModel));
                        }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                        // read ViewModel.getName()
                        ViewModelName = null;
                        if (ViewModel != null) {
                            ViewModelName = ViewModel.getName();
                        }
                        // Slot 2 belongs to name, matching case 2 in onFieldChange.
                        updateLiveDataRegistration(2, ViewModelName);


                        // read ViewModel.getName().getValue()
                        if (ViewModelName != null) {
                            // Reads the current value only; a LiveData that has not yet been set
                            // leaves the name null.
                            ViewModelNameValue = ViewModelName.getValue();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x120L) != 0) {

            // Runs on mask 0x120, so the click handler is re-attached only when editModeToggle
            // changes or on a full invalidate.
            this.activityBikeDetailsEditButton.setOnClickListener(EditModeToggle);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            // Sets the label chosen earlier in this pass from editMode.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityBikeDetailsEditButton, ActivityBikeDetailsEditButtonAndroidStringEditModeActivityBikeDetailsEditButtonAndroidStringBrilezoSaveActionButtonActivityBikeDetailsEditButtonAndroidStringBrilezoEditActionButton);
            // The name can be edited only while in edit mode.
            this.bikeDetailsNameHeader.setEnabled(EditMode);
            // In edit mode the name is kept to one line; otherwise it may wrap.
            this.bikeDetailsNameHeader.setSingleLine(EditMode);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // Applies VISIBLE or GONE, as chosen from isEditable earlier in this pass.
            this.activityBikeDetailsEditButton.setVisibility(IsEditableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bikeDetailsColorValue, ViewModelMaterialValueColor);
            // The image URL comes from the same material value as the text fields, so a new
            // material updates the picture and its details together.
            com.brilezo.app.binding.BindingAdapters.loadBikeImage(this.bikeDetailsCoverPhoto, Material_imageURL);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bikeDetailsManufacturerValue, ViewModelMaterialValueManufacturer);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bikeDetailsModelValue, ViewModelMaterialValueModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bikeDetailsSizeValue, ViewModelMaterialValueSize);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Shows the name from the LiveData. Text the user types then goes back out through the
            // watcher installed below.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bikeDetailsNameHeader, ViewModelNameValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Supplies only an after-text callback, leaving the before and on-text hooks null, and
            // it replaces the watcher this adapter installed on the field before.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bikeDetailsNameHeader, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelAndroidXampTextAttrChanged, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The serial number comes from mfdMaterial, not from material, so it follows its own
            // LiveData and its own bit, 0x1.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bikeDetailsSerialValue, ViewModelMfdMaterialValueSerialNumber);
        }
    }
    // Listener Stub Implementations
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        /**
         * Holds the view model that typed text is sent to; setValue may change it between passes
         * without creating a new watcher.
         */
        private com.brilezo.app.activity.viewmodel.BikeViewModel value;
        /**
         * Returns null for a null view model, which makes the binding install no watcher, and
         * returns this otherwise.
         */
        public AfterTextChangedImpl setValue(com.brilezo.app.activity.viewmodel.BikeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Passes the Editable straight to setName after each edit. value must have been set by
            // then, or this line throws a NullPointerException.
            this.value.setName(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mfdMaterial
        flag 1 (0x2L): viewModel.material
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): editMode
        flag 4 (0x10L): isLoading
        flag 5 (0x20L): editModeToggle
        flag 6 (0x40L): isEditable
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): isEditable ? View.VISIBLE : View.GONE
        flag 10 (0x400L): isEditable ? View.VISIBLE : View.GONE
        flag 11 (0x800L): editMode ? @string/brilezo_save_action_button : @string/brilezo_edit_action_button
        flag 12 (0x1000L): editMode ? @string/brilezo_save_action_button : @string/brilezo_edit_action_button
    flag mapping end*/
}
