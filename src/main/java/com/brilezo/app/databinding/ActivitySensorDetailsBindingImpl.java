/*
 * Keeps the sensor details screen in step with its data. Setters store battery, loading,
 * edit-mode, odometer, sensor, listener and view model values, set a bit in a shared dirty mask
 * and ask for a rebind. executeBindings later takes and clears that mask and pushes only the
 * changed values into the views. The SensorViewModel supplies the editable name, tire width and
 * circumference, plus an observed isMetric LiveData. Three inverse listeners copy user edits in
 * those fields back into the view model. The constructor calls invalidateAll, so the first pass
 * applies every binding and attaches the text watchers.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;

public class ActivitySensorDetailsBindingImpl extends ActivitySensorDetailsBinding  {

    /**
     * There are no included layouts, so sIncludes is null. sViewsWithIds gives views that have an
     * id but no binding expression the fixed slots 18 to 26 of the bindings array. Slots 0 to 17
     * hold the root and the bound views, which is why mapBindings is asked for 27 entries.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sensor_details_toolbar, 18);
        sViewsWithIds.put(R.id.sensor_details_toolbar_header, 19);
        sViewsWithIds.put(R.id.sensor_details_battery_level_header, 20);
        sViewsWithIds.put(R.id.sensor_details_battery_level, 21);
        sViewsWithIds.put(R.id.sensor_details_sensor_name_header, 22);
        sViewsWithIds.put(R.id.sensor_details_serial_header, 23);
        sViewsWithIds.put(R.id.sensor_details_wheel_size_header, 24);
        sViewsWithIds.put(R.id.sensor_details_tire_width_header, 25);
        sViewsWithIds.put(R.id.sensor_details_tire_circumference_header, 26);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener sensorNameInverseListener = new android.databinding.InverseBindingListener() {
        // Runs when the name field's text changes: it reads the text as a String and passes it to
        // viewModel.setName. If no view model has been set yet, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            //         is viewModel.setName((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(sensorDetailsSensorNameValue);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.brilezo.app.activity.viewmodel.SensorViewModel viewModel = mViewModel;



            // mViewModel is read once into a local, so the null check and the setter call use the
            // same object even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener tireCircumferenceInverseListener = new android.databinding.InverseBindingListener() {
        // Same pattern as the name listener, for the tire circumference field and
        // viewModel.setCircumference.
        @Override
        public void onChange() {
            // Inverse of viewModel.circumference
            //         is viewModel.setCircumference((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(sensorDetailsTireCircumferenceEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.brilezo.app.activity.viewmodel.SensorViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCircumference(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener tireWidthInverseListener = new android.databinding.InverseBindingListener() {
        // Same pattern as the name listener, for the tire width field and viewModel.setTireWidth.
        @Override
        public void onChange() {
            // Inverse of viewModel.tireWidth
            //         is viewModel.setTireWidth((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(sensorDetailsTireWidthEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.brilezo.app.activity.viewmodel.SensorViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setTireWidth(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMetric
        flag 1 (0x2L): batteryPositiveColor
        flag 2 (0x4L): isActiveSensor
        flag 3 (0x8L): editMode
        flag 4 (0x10L): isLoading
        flag 5 (0x20L): odometer
        flag 6 (0x40L): removeListener
        flag 7 (0x80L): batteryLevel
        flag 8 (0x100L): batteryNegativeColor
        flag 9 (0x200L): batteryNeutralColor
        flag 10 (0x400L): sensor
        flag 11 (0x800L): connectListener
        flag 12 (0x1000L): editModeToggle
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): invalidate all
    flag mapping end*/

    public ActivitySensorDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a 27-slot array. The private
        // constructor then unpacks that array into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivitySensorDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only viewModel.isMetric() is watched,
        // under local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.Group) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.support.v7.widget.Toolbar) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Spinner) bindings[11]
            );
        // Slot 0 always holds the layout root, which has no public field in the parent class.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag of each view that has bindings, so the tag mapBindings used to locate it
        // does not stay on the view.
        this.rootLayout.setTag(null);
        this.sensorDetailsBatteryFive.setTag(null);
        this.sensorDetailsBatteryFour.setTag(null);
        this.sensorDetailsBatteryOne.setTag(null);
        this.sensorDetailsBatteryThree.setTag(null);
        this.sensorDetailsBatteryTwo.setTag(null);
        this.sensorDetailsDisconnectButton.setTag(null);
        this.sensorDetailsEditButton.setTag(null);
        this.sensorDetailsMainViewGroup.setTag(null);
        this.sensorDetailsOdometerHeader.setTag(null);
        this.sensorDetailsOdometerValue.setTag(null);
        this.sensorDetailsProgress.setTag(null);
        this.sensorDetailsRemoveButton.setTag(null);
        this.sensorDetailsSensorNameValue.setTag(null);
        this.sensorDetailsSerialValue.setTag(null);
        this.sensorDetailsTireCircumferenceEditText.setTag(null);
        this.sensorDetailsTireWidthEditText.setTag(null);
        this.sensorDetailsWheelSizeSpinner.setTag(null);
        // Marks the root with this binding, so a later lookup from the view can find it.
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings pass writes every view and
        // attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of OR-ing into it, because 0x4000 alone matches every
                // block in executeBindings. This also drops the all-ones value the field starts
                // with.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. That includes the starting all-ones value and bits
            // set by setters or a LiveData change that no pass has consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each branch matches the id that the corresponding setter passes to
        // notifyPropertyChanged. An id not listed returns false, telling the caller this layout
        // has no such variable.
        boolean variableSet = true;
        if (22 == variableId) {
            setBatteryPositiveColor((int) variable);
        }
        else if (10 == variableId) {
            setIsActiveSensor((boolean) variable);
        }
        else if (30 == variableId) {
            setEditMode((boolean) variable);
        }
        else if (28 == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (21 == variableId) {
            setOdometer((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setRemoveListener((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setBatteryLevel((int) variable);
        }
        else if (16 == variableId) {
            setBatteryNegativeColor((int) variable);
        }
        else if (36 == variableId) {
            setBatteryNeutralColor((int) variable);
        }
        else if (35 == variableId) {
            setSensor((com.brilezo.app.model.MfdPart) variable);
        }
        else if (15 == variableId) {
            setConnectListener((android.view.View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setEditModeToggle((android.view.View.OnClickListener) variable);
        }
        else if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.SensorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter below uses the same order. It stores the field, ORs its own bit into
     * mDirtyFlags under the lock, notifies observers of the property id, then requests a rebind.
     * For example, setBatteryPositiveColor sets 0x2, which executeBindings matches through the
     * battery mask 0x4382.
     */
    @Override
    public void setBatteryPositiveColor(int BatteryPositiveColor) {
        this.mBatteryPositiveColor = BatteryPositiveColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsActiveSensor(boolean IsActiveSensor) {
        this.mIsActiveSensor = IsActiveSensor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setEditMode(boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setOdometer(@Nullable java.lang.String Odometer) {
        this.mOdometer = Odometer;
        synchronized(this) {
            // Bit 0x20 is matched only by the odometer value block, mask 0x4020.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setRemoveListener(@Nullable android.view.View.OnClickListener RemoveListener) {
        this.mRemoveListener = RemoveListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setBatteryLevel(int BatteryLevel) {
        this.mBatteryLevel = BatteryLevel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setBatteryNegativeColor(int BatteryNegativeColor) {
        this.mBatteryNegativeColor = BatteryNegativeColor;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setBatteryNeutralColor(int BatteryNeutralColor) {
        this.mBatteryNeutralColor = BatteryNeutralColor;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSensor(@Nullable com.brilezo.app.model.MfdPart Sensor) {
        this.mSensor = Sensor;
        synchronized(this) {
            // Bit 0x400 drives the serial number read and its text update, masks 0x4400.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setConnectListener(@Nullable android.view.View.OnClickListener ConnectListener) {
        this.mConnectListener = ConnectListener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setEditModeToggle(@Nullable android.view.View.OnClickListener EditModeToggle) {
        this.mEditModeToggle = EditModeToggle;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.SensorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2000 makes the next pass re-register isMetric on the new view model and
            // re-read its name, tire width and circumference, masks 0x6001 and 0x6000.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isMetric LiveData registered in executeBindings. Any other id is
        // not observed, so it returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMetric((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMetric(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMetric, int fieldId) {
        // On a change the LiveData reports field id 0. Setting 0x1 and returning true leads to a
        // rebind in which only the odometer header is recomputed.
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
        // The mask is copied and cleared in one locked step. A setter that runs during this pass
        // sets its bit again for the next pass, and that bit is not wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All bound fields are copied into locals, so the whole pass works on one set of values
        // even if setters run concurrently.
        int batteryPositiveColor = mBatteryPositiveColor;
        boolean isActiveSensor = mIsActiveSensor;
        boolean editMode = mEditMode;
        java.lang.String editButtonText = null;
        boolean isLoading = mIsLoading;
        int progressVisibility = 0;
        java.lang.String odometer = mOdometer;
        android.view.View.OnClickListener removeListener = mRemoveListener;
        int batteryLevel = mBatteryLevel;
        int batteryNegativeColor = mBatteryNegativeColor;
        int batteryNeutralColor = mBatteryNeutralColor;
        com.brilezo.app.model.MfdPart sensor = mSensor;
        java.lang.String sensorSerialNumber = null;
        android.view.View.OnClickListener connectListener = mConnectListener;
        android.view.View.OnClickListener editModeToggle = mEditModeToggle;
        com.brilezo.app.activity.viewmodel.SensorViewModel viewModel = mViewModel;
        java.lang.String textViewUnitOfMeasure = null;
        java.lang.String viewModelCircumference = null;
        boolean viewModelIsMetricSafeUnbox = false;
        java.lang.String viewModelTireWidth = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelIsMetric = null;
        java.lang.Boolean viewModelIsMetricGetValue = null;
        java.lang.String odometerHeaderText = null;
        java.lang.String connectButtonText = null;
        int mainViewGroupVisibility = 0;
        java.lang.String viewModelName = null;

        // Mask 0x4004 covers isActiveSensor and invalidate-all. For example,
        // setIsActiveSensor(true) gives 0x4, so the button reads the disconnect string; false
        // gives the connect string. Both strings are resolved through the button's own resources.
        if ((dirtyFlags & 0x4004L) != 0) {
                if ((dirtyFlags & 0x4004L) != 0) {
                    if (isActiveSensor) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read isActiveSensor ? @string/sensor_details_screen_disconnect_button : @string/sensor_details_screen_connect_button
                connectButtonText = ((isActiveSensor) ? (sensorDetailsDisconnectButton.getResources().getString(R.string.sensor_details_screen_disconnect_button)) : (sensorDetailsDisconnectButton.getResources().getString(R.string.sensor_details_screen_connect_button)));
        }
        // Mask 0x4008 covers editMode. true selects the save label and false the edit label, and
        // the same bit later sets the enabled state of the fields.
        if ((dirtyFlags & 0x4008L) != 0) {
                if ((dirtyFlags & 0x4008L) != 0) {
                    if (editMode) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read editMode ? @string/brilezo_save_action_button : @string/brilezo_edit_action_button
                editButtonText = ((editMode) ? (sensorDetailsEditButton.getResources().getString(R.string.brilezo_save_action_button)) : (sensorDetailsEditButton.getResources().getString(R.string.brilezo_edit_action_button)));
        }
        // Both visibilities come from isLoading in one step, so they always change together. While
        // loading, the progress bar is VISIBLE and the main group INVISIBLE, which keeps its
        // layout space. Otherwise the progress bar is GONE and the main group VISIBLE.
        if ((dirtyFlags & 0x4010L) != 0) {
                if ((dirtyFlags & 0x4010L) != 0) {
                    if (isLoading) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                }


                // read isLoading ? View.VISIBLE : View.GONE
                progressVisibility = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isLoading ? View.INVISIBLE : View.VISIBLE
                mainViewGroupVisibility = ((isLoading) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // A null sensor yields a null serial number, which then sets the serial text to null.
        if (((dirtyFlags & 0x4400L)) != 0) {


                // read sensor != null ? sensor.getSerialNumber() : null
                sensorSerialNumber = ((sensor) != (null)) ? (sensor.getSerialNumber()) : (null);
        }
        // Mask 0x6001 fires on a new view model, an isMetric LiveData change, or invalidate-all.
        if ((dirtyFlags & 0x6001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isMetric()
                    viewModelIsMetric = viewModel.isMetric();
                }
            // Points local field 0 at the current view model's isMetric LiveData, or at null when
            // there is no view model. This way onFieldChange hears from the right source after
            // setViewModel.
            updateLiveDataRegistration(0, viewModelIsMetric);


                if (viewModelIsMetric != null) {
                    // read viewModel.isMetric().getValue()
                    viewModelIsMetricGetValue = viewModelIsMetric.getValue();
                }
                // read safeUnbox(viewModel.isMetric().getValue())
                viewModelIsMetricSafeUnbox = safeUnbox(viewModelIsMetricGetValue);

                if ((dirtyFlags & 0x6001L) != 0) {
                    if (viewModelIsMetricSafeUnbox) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read isMetric ? "KM" : "MI"
                textViewUnitOfMeasure = ((viewModelIsMetricSafeUnbox) ? ("KM") : ("MI"));


                // The unit is substituted into the header label resource with String.format. For
                // example, an isMetric value of true fills in "KM".
                odometerHeaderText = java.lang.String.format(sensorDetailsOdometerHeader.getResources().getString(R.string.brilezo_odometer_header_label), textViewUnitOfMeasure);

                // The three text fields are re-read only for a new view model or invalidate-all.
                // An isMetric change alone gives 0x1, which matches 0x6001 but not 0x6000, so the
                // edit fields keep their current text.
                if ((dirtyFlags & 0x6000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getName()
                            viewModelName = viewModel.getName();
                            // read viewModel.getTireWidth()
                            viewModelTireWidth = viewModel.getTireWidth();
                            // read viewModel.getCircumference()
                            viewModelCircumference = viewModel.getCircumference();
                        }
                }
        }
        // Mask 0x4382 covers the positive color 0x2, level 0x80, negative color 0x100, neutral
        // color 0x200 and invalidate-all. All five icons get the same level and colors and differ
        // only in the threshold passed: 10, 30, 50, 70 or 90.
        if ((dirtyFlags & 0x4382L) != 0) {

            com.brilezo.app.binding.BindingAdapters.setDrawable(this.sensorDetailsBatteryFive, batteryLevel, 90, batteryPositiveColor, batteryNeutralColor, batteryNegativeColor);
            com.brilezo.app.binding.BindingAdapters.setDrawable(this.sensorDetailsBatteryFour, batteryLevel, 70, batteryPositiveColor, batteryNeutralColor, batteryNegativeColor);
            com.brilezo.app.binding.BindingAdapters.setDrawable(this.sensorDetailsBatteryOne, batteryLevel, 10, batteryPositiveColor, batteryNeutralColor, batteryNegativeColor);
            com.brilezo.app.binding.BindingAdapters.setDrawable(this.sensorDetailsBatteryThree, batteryLevel, 50, batteryPositiveColor, batteryNeutralColor, batteryNegativeColor);
            com.brilezo.app.binding.BindingAdapters.setDrawable(this.sensorDetailsBatteryTwo, batteryLevel, 30, batteryPositiveColor, batteryNeutralColor, batteryNegativeColor);
        }
        if ((dirtyFlags & 0x4004L) != 0) {

            // The same button serves for both connect and disconnect; only its text, chosen above
            // from isActiveSensor, differs.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsDisconnectButton, connectButtonText);
        }
        if ((dirtyFlags & 0x4800L) != 0) {

            // The click listener has its own bit 0x800, so replacing it does not rewrite the
            // button text.
            this.sensorDetailsDisconnectButton.setOnClickListener(connectListener);
        }
        if ((dirtyFlags & 0x4008L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsEditButton, editButtonText);
            // Edit mode enables the three text fields. The wheel size spinner is switched with
            // setClickable, not setEnabled.
            this.sensorDetailsSensorNameValue.setEnabled(editMode);
            this.sensorDetailsTireCircumferenceEditText.setEnabled(editMode);
            this.sensorDetailsTireWidthEditText.setEnabled(editMode);
            this.sensorDetailsWheelSizeSpinner.setClickable(editMode);
        }
        if ((dirtyFlags & 0x5000L) != 0) {

            this.sensorDetailsEditButton.setOnClickListener(editModeToggle);
        }
        if ((dirtyFlags & 0x4010L) != 0) {

            this.sensorDetailsMainViewGroup.setVisibility(mainViewGroupVisibility);
            this.sensorDetailsProgress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // Uses the header text built in the 0x6001 block, so a unit change and a view model
            // change both reach the header.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsOdometerHeader, odometerHeaderText);
        }
        if ((dirtyFlags & 0x4020L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsOdometerValue, odometer);
        }
        if ((dirtyFlags & 0x4040L) != 0) {

            this.sensorDetailsRemoveButton.setOnClickListener(removeListener);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // Writes the view model values into the fields whose edits the inverse listeners send
            // back to the view model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsSensorNameValue, viewModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsTireCircumferenceEditText, viewModelCircumference);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsTireWidthEditText, viewModelTireWidth);
        }
        // Only invalidateAll sets 0x4000, so the text watchers are attached on the first pass
        // after construction and again only after a later invalidateAll. No other setter
        // re-attaches them.
        if ((dirtyFlags & 0x4000L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sensorDetailsSensorNameValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sensorNameInverseListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sensorDetailsTireCircumferenceEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tireCircumferenceInverseListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sensorDetailsTireWidthEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tireWidthInverseListener);
        }
        if ((dirtyFlags & 0x4400L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sensorDetailsSerialValue, sensorSerialNumber);
        }
    }
}
