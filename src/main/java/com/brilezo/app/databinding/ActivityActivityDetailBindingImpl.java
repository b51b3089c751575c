/*
 * Binds the activity detail layout to an activity record, a view model and three click listeners,
 * and sends text typed into the name field back to the view model. Each setter and each observed
 * LiveData change sets a bit in a shared dirty mask under the object's lock and schedules a
 * rebind. executeBindings then takes and clears that mask in one locked step and updates only the
 * views whose inputs changed. Three LiveData values from the view model are tracked under local
 * field ids 0, 1 and 2: distance, the metric flag and average speed. onFieldChange maps their
 * change callbacks back to dirty bits, and the constructor ends with invalidateAll so the first
 * pass writes every view.
 */
package com.brilezo.app.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;

/**
 * The view fields and the m-prefixed variable fields used here are declared in
 * ActivityActivityDetailBinding. Dirty bits are 0x1 distance, 0x2 isMetric, 0x4 averageSpeed, 0x8
 * editMode, 0x10 edit listener, 0x20 share listener, 0x40 delete listener, 0x80 activity, 0x100
 * viewModel and 0x200 full invalidation. Higher bits only record branch outcomes inside
 * executeBindings.
 */
public class ActivityActivityDetailBindingImpl extends ActivityActivityDetailBinding  {

    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id. Slots 14 to 22
     * are filled this way, and slots 0 to 13 belong to the views whose tags the constructor later
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_detail_toolbar, 14);
        sViewsWithIds.put(R.id.message_detail_scroll_view, 15);
        sViewsWithIds.put(R.id.activity_detail_name_header, 16);
        sViewsWithIds.put(R.id.activity_detail_date_header, 17);
        sViewsWithIds.put(R.id.activity_detail_duration_header, 18);
        sViewsWithIds.put(R.id.activity_detail_calories_header, 19);
        sViewsWithIds.put(R.id.activity_detail_bike_header, 20);
        sViewsWithIds.put(R.id.activity_detail_start_guideline, 21);
        sViewsWithIds.put(R.id.activity_detail_end_guideline, 22);
    }
    /**
     * Root ConstraintLayout, taken from slot 0 of the mapped bindings.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Two-way binding for the name field. When the text watcher reports a change, it reads the
     * EditText's current text and passes it to viewModel.setName; if no view model is set, the
     * typed text is dropped. It is attached only during a full rebind (bit 0x200).
     */
    private android.databinding.InverseBindingListener activityDetailNameValueandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            //         is viewModel.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(activityDetailNameValue);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.brilezo.app.activity.viewmodel.ActivityViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setName(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills a 23-slot array, using sViewsWithIds for the
     * id-only views, then hands the array to the private constructor.
     */
    public ActivityActivityDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityActivityDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the base class how many observable fields to track, matching local field ids
        // 0 to 2 used by updateLiveDataRegistration and onFieldChange. Each cast assigns a slot to
        // a view field in the superclass's constructor order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.support.constraint.Guideline) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.support.constraint.Guideline) bindings[21]
            , (android.support.v7.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing each view's tag removes the marker the mapping step used to find it.
        this.activityDetailAverageSpeedHeader.setTag(null);
        this.activityDetailAverageSpeedValue.setTag(null);
        this.activityDetailBikeValue.setTag(null);
        this.activityDetailCaloriesValue.setTag(null);
        this.activityDetailDateValue.setTag(null);
        this.activityDetailDelete.setTag(null);
        this.activityDetailDistanceHeader.setTag(null);
        this.activityDetailDistanceValue.setTag(null);
        this.activityDetailDurationValue.setTag(null);
        this.activityDetailNameValue.setTag(null);
        this.activityDetailShareButton.setTag(null);
        this.activityDetailToolbarHeader.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileEditButton.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so all views get their initial
        // text, enabled state, listeners and the name text watcher.
        invalidateAll();
    }

    /**
     * Assigns only bit 0x200 instead of OR-ing variable bits. Every block in executeBindings
     * includes 0x200 in its mask, so this single bit forces every update. It is also the only bit
     * that installs the name text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending work. Reading under the lock keeps the answer consistent with
     * the setters and executeBindings.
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
     * Routes a generic variable id to its typed setter: 30 edit mode, 37 edit listener, 5 share
     * listener, 18 delete listener, 1 activity and 34 view model. Any other id returns false so
     * the caller knows the variable was not taken; a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setEditMode((java.lang.Boolean) variable);
        }
        else if (37 == variableId) {
            setEditListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setShareListener((android.view.View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setDeleteListener((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setActivity((com.brilezo.app.db.entity.ActivityEntity) variable);
        }
        else if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.ActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, ORs its own dirty bit under the lock, notifies property
     * observers with the matching variable id and requests a rebind. Here bit 0x8 later drives the
     * edit button label and whether the name field is enabled.
     */
    @Override
    public void setEditMode(boolean editMode) {
        this.mEditMode = editMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x10 only re-attaches the edit button's click listener.
     */
    @Override
    public void setEditListener(@Nullable android.view.View.OnClickListener editListener) {
        this.mEditListener = editListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * Bit 0x20 only re-attaches the share button's click listener.
     */
    @Override
    public void setShareListener(@Nullable android.view.View.OnClickListener shareListener) {
        this.mShareListener = shareListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x40 only re-attaches the delete button's click listener.
     */
    @Override
    public void setDeleteListener(@Nullable android.view.View.OnClickListener deleteListener) {
        this.mDeleteListener = deleteListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x80 recomputes the toolbar title, bike text and calories text from the entity.
     */
    @Override
    public void setActivity(@Nullable com.brilezo.app.db.entity.ActivityEntity activity) {
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is part of every view-model mask (0x300 to 0x307). Replacing the view model
     * therefore rereads all of its values and moves the three LiveData subscriptions to the new
     * instance.
     */
    @Override
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.ActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * The base class calls this when a registered LiveData emits. localFieldId is the slot given
     * to updateLiveDataRegistration: 0 distance, 1 isMetric, 2 averageSpeed. Any other slot
     * returns false, meaning nothing became dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDistance((android.arch.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeViewModelIsMetric((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAverageSpeed((android.arch.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals that the whole value changed. Bit 0x1 is then set, and returning true
     * tells the base class to schedule a rebind; other field ids are ignored.
     */
    private boolean onChangeViewModelDistance(android.arch.lifecycle.LiveData<java.lang.Float> ViewModelDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as distance, setting bit 0x2 so the unit strings and both header labels are
     * rebuilt.
     */
    private boolean onChangeViewModelIsMetric(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMetric, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, setting bit 0x4 so only the average speed text is recomputed.
     */
    private boolean onChangeViewModelAverageSpeed(android.arch.lifecycle.LiveData<java.lang.Float> ViewModelAverageSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: derive raw values for each changed input, build display strings, then
     * write only to views whose mask matches the dirty bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask in one locked step means a setter that runs during this
            // pass sets its bit again and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass uses one consistent set of
        // values even if a setter runs meanwhile.
        boolean editMode = mEditMode;
        android.view.View.OnClickListener editListener = mEditListener;
        android.view.View.OnClickListener shareListener = mShareListener;
        android.view.View.OnClickListener deleteListener = mDeleteListener;
        com.brilezo.app.db.entity.ActivityEntity activity = mActivity;
        com.brilezo.app.activity.viewmodel.ActivityViewModel viewModel = mViewModel;

        // Outputs start null, and each is filled only when its block runs. Every view write below
        // uses the same mask as the block that computed its value, so a view is only written with
        // a value computed in this pass.
        java.lang.String editButtonText = null;
        java.lang.String activityActivityName = null;
        java.lang.String activityMfdMaterialName = null;
        java.lang.Float activityCalories = null;
        boolean activityActivityNameJavaLangObjectNull = false;
        boolean activityMfdMaterialNameJavaLangObjectNull = false;
        boolean activityCaloriesJavaLangObjectNotNull = false;
        java.lang.Float viewModelDistanceValue = null;
        boolean viewModelDistanceValueJavaLangObjectNotNull = false;
        java.lang.String viewModelDuration = null;
        java.lang.String viewModelFullDate = null;
        java.lang.String viewModelName = null;
        java.lang.String distanceHeaderText = null;
        java.lang.String averageSpeedHeaderText = null;
        java.lang.Float viewModelAverageSpeedValue = null;
        boolean viewModelAverageSpeedValueJavaLangObjectNotNull = false;

        // For example, setEditMode(true) leaves 0x8 set, so this block picks the save-action
        // string; false picks the edit-action string. Bits 0x1000 and 0x2000 only record the
        // branch taken.
        if ((dirtyFlags & 0x208L) != 0) {
            if((dirtyFlags & 0x208L) != 0) {
                if(editMode) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // read editMode ? @string/brilezo_save_action_button : @string/brilezo_edit_action_button
            editButtonText = ((editMode) ? (profileEditButton.getResources().getString(R.string.brilezo_save_action_button)) : (profileEditButton.getResources().getString(R.string.brilezo_edit_action_button)));
        }
        // Runs when the activity changed or on full invalidation. A null activity leaves all three
        // reads null, and the ternaries further down turn those nulls into fallback texts.
        if ((dirtyFlags & 0x280L) != 0) {

                if (activity != null) {
                    // read activity.activityName
                    activityActivityName = activity.getActivityName();
                    // read activity.mfdMaterialName
                    activityMfdMaterialName = activity.getMfdMaterialName();
                    // read activity.calories
                    activityCalories = activity.getCalories();
                }

                // read activity.activityName == null
                activityActivityNameJavaLangObjectNull = (activityActivityName) == (null);
                // read activity.mfdMaterialName == null
                activityMfdMaterialNameJavaLangObjectNull = (activityMfdMaterialName) == (null);
                // read activity.calories != null
                activityCaloriesJavaLangObjectNotNull = (activityCalories) != (null);
            // These three checks set pairs of bits: 0x4000/0x8000, 0x1000000/0x2000000 and
            // 0x100000/0x200000. Only 0x200000 (calories present) is read again, to decide whether
            // calories get formatted.
            if((dirtyFlags & 0x280L) != 0) {
                if(activityActivityNameJavaLangObjectNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x280L) != 0) {
                if(activityMfdMaterialNameJavaLangObjectNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x280L) != 0) {
                if(activityCaloriesJavaLangObjectNotNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // 0x307 groups every view-model input: its LiveData bits 0x1, 0x2 and 0x4, plus 0x100 for
        // a new view model and 0x200 for full invalidation.
        if ((dirtyFlags & 0x307L) != 0) {

                if ((dirtyFlags & 0x301L) != 0) {
                    android.arch.lifecycle.LiveData<java.lang.Float> viewModelDistance = null;
                    if (viewModel != null) {
                        // read viewModel.distance
                        viewModelDistance = viewModel.getDistance();
                    }
                    // Points slot 0 at the current distance LiveData and drops any observer on the
                    // old one; a null, as when no view model is set, just unregisters. It runs
                    // before getValue so later emissions reach onChangeViewModelDistance.
                    updateLiveDataRegistration(0, viewModelDistance);

                    if (viewModelDistance != null) {
                        // read viewModel.distance.getValue()
                        viewModelDistanceValue = viewModelDistance.getValue();
                    }

                    // read viewModel.distance.getValue() != null
                    viewModelDistanceValueJavaLangObjectNotNull = (viewModelDistanceValue) != (null);
                    // 0x800000 marks a non-null distance and gates the "%.1f" formatting below;
                    // 0x400000 marks null, which later becomes an empty string.
                    if((dirtyFlags & 0x301L) != 0) {
                        if(viewModelDistanceValueJavaLangObjectNotNull) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                }
                // Duration, date and name come from plain getters with no observation. They are
                // reread only when the view model is replaced or on full invalidation, not on
                // LiveData changes.
                if ((dirtyFlags & 0x300L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.duration
                            viewModelDuration = viewModel.getDuration();
                            // read viewModel.fullDate
                            viewModelFullDate = viewModel.getFullDate();
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }
                }

                if ((dirtyFlags & 0x302L) != 0) {
                        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelIsMetric = null;

                        if (viewModel != null) {
                            // read viewModel.isMetric
                            viewModelIsMetric = viewModel.isMetric();
                        }
                        // safeUnbox turns a missing LiveData or a null value into false, so an
                        // unset metric flag shows miles.
                        updateLiveDataRegistration(1, viewModelIsMetric);

                        // read viewModel.isMetric.getValue()
                        boolean viewModelIsMetricValue = android.databinding.ViewDataBinding.safeUnbox(viewModelIsMetric != null ? viewModelIsMetric.getValue() : null);
                    // For example, isMetric false gives "MI" and "MPH", each passed as the single
                    // format argument to its header label resource. The 0x400/0x800 and
                    // 0x40000/0x80000 bits record the branch and are not read again.
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelIsMetricValue) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x40000L;
                        }
                    }

                        // read viewModel.isMetric.getValue() ? "KM" : "MI"
                        java.lang.String distanceUnit = ((viewModelIsMetricValue) ? ("KM") : ("MI"));
                        // read viewModel.isMetric.getValue() ? "KM/H" : "MPH"
                        java.lang.String speedUnit = ((viewModelIsMetricValue) ? ("KM/H") : ("MPH"));
                        // read String.format(@string/brilezo_distance_header_label, unit)
                        distanceHeaderText = java.lang.String.format(activityDetailDistanceHeader.getResources().getString(R.string.brilezo_distance_header_label), distanceUnit);
                        // read String.format(@string/activity_detail_screen_average_speed_subheader_label, unit)
                        averageSpeedHeaderText = java.lang.String.format(activityDetailAverageSpeedHeader.getResources().getString(R.string.activity_detail_screen_average_speed_subheader_label), speedUnit);
                }

                if ((dirtyFlags & 0x304L) != 0) {
                    android.arch.lifecycle.LiveData<java.lang.Float> viewModelAverageSpeed = null;
                    if (viewModel != null) {
                        // read viewModel.averageSpeed
                        viewModelAverageSpeed = viewModel.getAverageSpeed();
                    }
                    // Slot 2 follows the same re-registration rule as distance in slot 0.
                    updateLiveDataRegistration(2, viewModelAverageSpeed);

                    if (viewModelAverageSpeed != null) {
                        // read viewModel.averageSpeed.getValue()
                        viewModelAverageSpeedValue = viewModelAverageSpeed.getValue();
                    }

                    // read viewModel.averageSpeed.getValue() != null
                    viewModelAverageSpeedValueJavaLangObjectNotNull = (viewModelAverageSpeedValue) != (null);
                    // 0x20000 marks a non-null speed and enables the formatting below; 0x10000
                    // marks null.
                    if((dirtyFlags & 0x304L) != 0) {
                        if(viewModelAverageSpeedValueJavaLangObjectNotNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
        }

        // Formatted texts are built only when their presence bit is set, so String.format is never
        // handed a null Float.
        java.lang.String activityCaloriesText = null;
        java.lang.String viewModelAverageSpeedText = null;
        java.lang.String viewModelDistanceText = null;
        java.lang.String activityActivityNameText = null;
        java.lang.String activityMfdMaterialNameText = null;

        // For example, calories of 512.6f format with "%.0f" to "513"; String.format here uses the
        // default locale.
        if ((dirtyFlags & 0x200000L) != 0) {
            // read String.format("%.0f", activity.calories)
            activityCaloriesText = java.lang.String.format("%.0f", activityCalories);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // read String.format("%.1f", viewModel.averageSpeed.getValue())
            viewModelAverageSpeedText = java.lang.String.format("%.1f", viewModelAverageSpeedValue);
        }
        // A null activity name shows the literal "Morning Ride", and a null material name shows an
        // empty string.
        if ((dirtyFlags & 0x280L) != 0) {
            // read activity.activityName == null ? "Morning Ride" : activity.activityName
            activityActivityNameText = ((activityActivityNameJavaLangObjectNull) ? ("Morning Ride") : (activityActivityName));
            // read activity.mfdMaterialName == null ? "" : activity.mfdMaterialName
            activityMfdMaterialNameText = ((activityMfdMaterialNameJavaLangObjectNull) ? ("") : (activityMfdMaterialName));
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            // read String.format("%.1f", viewModel.distance.getValue())
            viewModelDistanceText = java.lang.String.format("%.1f", viewModelDistanceValue);
        }
        // A null speed becomes "". Outside the mask the variable is reset to null, but no view
        // write uses it then.
        if ((dirtyFlags & 0x304L) != 0) {
            // read viewModel.averageSpeed.value != null ? String.format("%.1f", viewModel.averageSpeed.getValue()) : ""
            viewModelAverageSpeedText = ((viewModelAverageSpeedValueJavaLangObjectNotNull) ? (viewModelAverageSpeedText) : (""));
        }
        else {
            viewModelAverageSpeedText = null;
        }
        // Same rule for calories under the activity mask: a missing value becomes "".
        if ((dirtyFlags & 0x280L) != 0) {
            // read activity.calories == null ? "" : String.format("%.0f", activity.calories)
            activityCaloriesText = ((activityCaloriesJavaLangObjectNotNull) ? (activityCaloriesText) : (""));
        }
        else {
            activityCaloriesText = null;
        }
        // For example, a distance of 12.345f becomes "12.3" in an English locale, and a null
        // distance becomes "".
        if ((dirtyFlags & 0x301L) != 0) {
            // read viewModel.distance.value != null ? String.format("%.1f", viewModel.distance.getValue()) : ""
            viewModelDistanceText = ((viewModelDistanceValueJavaLangObjectNotNull) ? (viewModelDistanceText) : (""));
        }
        else {
            viewModelDistanceText = null;
        }

        // View writes start here. TextViewBindingAdapter.setText compares the new text with the
        // current one and skips equal values.
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailAverageSpeedHeader, averageSpeedHeaderText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailDistanceHeader, distanceHeaderText);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailAverageSpeedValue, viewModelAverageSpeedText);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailBikeValue, activityMfdMaterialNameText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailCaloriesValue, activityCaloriesText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailToolbarHeader, activityActivityNameText);
        }
        // The name EditText is overwritten only in this block. Typed text therefore survives
        // LiveData updates and is replaced only when a new view model is set or everything is
        // invalidated.
        if ((dirtyFlags & 0x300L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailDateValue, viewModelFullDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailDurationValue, viewModelDuration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailNameValue, viewModelName);
        }
        // Listener bits gate only listener assignment; a null listener removes the button's click
        // handler.
        if ((dirtyFlags & 0x240L) != 0) {

            this.activityDetailDelete.setOnClickListener(deleteListener);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityDetailDistanceValue, viewModelDistanceText);
        }
        // Edit mode also decides whether the name field is enabled, so typing, and with it the
        // inverse listener, can only happen while editing.
        if ((dirtyFlags & 0x208L) != 0) {

            this.activityDetailNameValue.setEnabled(editMode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileEditButton, editButtonText);
        }
        // The watcher object never changes, so it is attached only on full invalidation. Passing
        // null for the three text callbacks leaves just the inverse change listener.
        if ((dirtyFlags & 0x200L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityDetailNameValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityDetailNameValueandroidTextAttrChanged);
        }
        // Bit 0x20 attaches the share listener, or clears it when null.
        if ((dirtyFlags & 0x220L) != 0) {

            this.activityDetailShareButton.setOnClickListener(shareListener);
        }
        // Bit 0x10 attaches the edit listener to the same button whose label follows edit mode.
        if ((dirtyFlags & 0x210L) != 0) {

            this.profileEditButton.setOnClickListener(editListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
