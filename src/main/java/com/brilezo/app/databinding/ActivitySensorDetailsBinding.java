/*
 * Holds typed references to the views of the activity_sensor_details layout, plus the bindable
 * state that the layout's expressions read: a view model, a sensor, battery level and colours, an
 * odometer string, mode flags and three click listeners. The setters are abstract, so a concrete
 * subclass decides how storing a value reaches the views, while each getter only reads the
 * protected field behind it. Instances come from the static inflate or bind methods, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Abstract binding over ViewDataBinding; callers never construct it directly but get a concrete
 * instance cast back to this type from inflateInternal or bind.
 */
public abstract class ActivitySensorDetailsBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView sensorDetailsBatteryFive;
    @NonNull
    public final android.widget.ImageView sensorDetailsBatteryFour;
    /**
     * The battery area is a ConstraintLayout with a header and five separate ImageViews named One
     * to Five rather than a single indicator view.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout sensorDetailsBatteryLevel;
    @NonNull
    public final android.widget.TextView sensorDetailsBatteryLevelHeader;
    @NonNull
    public final android.widget.ImageView sensorDetailsBatteryOne;
    @NonNull
    public final android.widget.ImageView sensorDetailsBatteryThree;
    @NonNull
    public final android.widget.ImageView sensorDetailsBatteryTwo;
    @NonNull
    public final android.widget.TextView sensorDetailsDisconnectButton;
    @NonNull
    public final android.widget.TextView sensorDetailsEditButton;
    /**
     * A constraint Group, so visibility set on it applies to every view it references in the
     * layout.
     */
    @NonNull
    public final android.support.constraint.Group sensorDetailsMainViewGroup;
    @NonNull
    public final android.widget.TextView sensorDetailsOdometerHeader;
    @NonNull
    public final android.widget.TextView sensorDetailsOdometerValue;
    /**
     * ProgressBar shown alongside mIsLoading; the flag itself lives in the variables below.
     */
    @NonNull
    public final android.widget.ProgressBar sensorDetailsProgress;
    @NonNull
    public final android.widget.TextView sensorDetailsRemoveButton;
    @NonNull
    public final android.widget.TextView sensorDetailsSensorNameHeader;
    @NonNull
    public final android.widget.EditText sensorDetailsSensorNameValue;
    @NonNull
    public final android.widget.TextView sensorDetailsSerialHeader;
    @NonNull
    public final android.widget.TextView sensorDetailsSerialValue;
    @NonNull
    public final android.widget.EditText sensorDetailsTireCircumferenceEditText;
    @NonNull
    public final android.widget.TextView sensorDetailsTireCircumferenceHeader;
    @NonNull
    public final android.widget.EditText sensorDetailsTireWidthEditText;
    @NonNull
    public final android.widget.TextView sensorDetailsTireWidthHeader;
    @NonNull
    public final android.support.v7.widget.Toolbar sensorDetailsToolbar;
    @NonNull
    public final android.widget.TextView sensorDetailsToolbarHeader;
    @NonNull
    public final android.widget.TextView sensorDetailsWheelSizeHeader;
    @NonNull
    public final android.widget.Spinner sensorDetailsWheelSizeSpinner;
    // variables
    @Bindable
    protected com.brilezo.app.activity.viewmodel.SensorViewModel mViewModel;
    @Bindable
    protected com.brilezo.app.model.MfdPart mSensor;
    /**
     * Plain int, so it reads 0 until setBatteryLevel is called; it is stored separately from the
     * sensor object.
     */
    @Bindable
    protected int mBatteryLevel;
    @Bindable
    protected java.lang.String mOdometer;
    /**
     * These three ints start at 0 until set; callers must supply all three, because nothing here
     * fills them from resources.
     */
    @Bindable
    protected int mBatteryNegativeColor;
    @Bindable
    protected int mBatteryNeutralColor;
    @Bindable
    protected int mBatteryPositiveColor;
    /**
     * Boolean flags start false, so before any setter runs the screen reads as not active, not
     * editing and not loading.
     */
    @Bindable
    protected boolean mIsActiveSensor;
    @Bindable
    protected boolean mEditMode;
    @Bindable
    protected boolean mIsLoading;
    @Bindable
    protected android.view.View.OnClickListener mEditModeToggle;
    @Bindable
    protected android.view.View.OnClickListener mConnectListener;
    @Bindable
    protected android.view.View.OnClickListener mRemoveListener;

    /**
     * The view parameters carry no annotations and are not checked here; each is stored as given
     * in its final field, so the set of views is fixed for the binding's lifetime.
     */
    protected ActivitySensorDetailsBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , android.widget.ImageView sensorDetailsBatteryFive
        , android.widget.ImageView sensorDetailsBatteryFour
        , android.support.constraint.ConstraintLayout sensorDetailsBatteryLevel
        , android.widget.TextView sensorDetailsBatteryLevelHeader
        , android.widget.ImageView sensorDetailsBatteryOne
        , android.widget.ImageView sensorDetailsBatteryThree
        , android.widget.ImageView sensorDetailsBatteryTwo
        , android.widget.TextView sensorDetailsDisconnectButton
        , android.widget.TextView sensorDetailsEditButton
        , android.support.constraint.Group sensorDetailsMainViewGroup
        , android.widget.TextView sensorDetailsOdometerHeader
        , android.widget.TextView sensorDetailsOdometerValue
        , android.widget.ProgressBar sensorDetailsProgress
        , android.widget.TextView sensorDetailsRemoveButton
        , android.widget.TextView sensorDetailsSensorNameHeader
        , android.widget.EditText sensorDetailsSensorNameValue
        , android.widget.TextView sensorDetailsSerialHeader
        , android.widget.TextView sensorDetailsSerialValue
        , android.widget.EditText sensorDetailsTireCircumferenceEditText
        , android.widget.TextView sensorDetailsTireCircumferenceHeader
        , android.widget.EditText sensorDetailsTireWidthEditText
        , android.widget.TextView sensorDetailsTireWidthHeader
        , android.support.v7.widget.Toolbar sensorDetailsToolbar
        , android.widget.TextView sensorDetailsToolbarHeader
        , android.widget.TextView sensorDetailsWheelSizeHeader
        , android.widget.Spinner sensorDetailsWheelSizeSpinner
    ) {
        // Java requires the super call first; ViewDataBinding receives the binding component, the
        // root view and localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.sensorDetailsBatteryFive = sensorDetailsBatteryFive;
        this.sensorDetailsBatteryFour = sensorDetailsBatteryFour;
        this.sensorDetailsBatteryLevel = sensorDetailsBatteryLevel;
        this.sensorDetailsBatteryLevelHeader = sensorDetailsBatteryLevelHeader;
        this.sensorDetailsBatteryOne = sensorDetailsBatteryOne;
        this.sensorDetailsBatteryThree = sensorDetailsBatteryThree;
        this.sensorDetailsBatteryTwo = sensorDetailsBatteryTwo;
        this.sensorDetailsDisconnectButton = sensorDetailsDisconnectButton;
        this.sensorDetailsEditButton = sensorDetailsEditButton;
        this.sensorDetailsMainViewGroup = sensorDetailsMainViewGroup;
        this.sensorDetailsOdometerHeader = sensorDetailsOdometerHeader;
        this.sensorDetailsOdometerValue = sensorDetailsOdometerValue;
        this.sensorDetailsProgress = sensorDetailsProgress;
        this.sensorDetailsRemoveButton = sensorDetailsRemoveButton;
        this.sensorDetailsSensorNameHeader = sensorDetailsSensorNameHeader;
        this.sensorDetailsSensorNameValue = sensorDetailsSensorNameValue;
        this.sensorDetailsSerialHeader = sensorDetailsSerialHeader;
        this.sensorDetailsSerialValue = sensorDetailsSerialValue;
        this.sensorDetailsTireCircumferenceEditText = sensorDetailsTireCircumferenceEditText;
        this.sensorDetailsTireCircumferenceHeader = sensorDetailsTireCircumferenceHeader;
        this.sensorDetailsTireWidthEditText = sensorDetailsTireWidthEditText;
        this.sensorDetailsTireWidthHeader = sensorDetailsTireWidthHeader;
        this.sensorDetailsToolbar = sensorDetailsToolbar;
        this.sensorDetailsToolbarHeader = sensorDetailsToolbarHeader;
        this.sensorDetailsWheelSizeHeader = sensorDetailsWheelSizeHeader;
        this.sensorDetailsWheelSizeSpinner = sensorDetailsWheelSizeSpinner;
    }
    /**
     * Each variable pairs an abstract setter with a concrete getter that returns the protected
     * field, so a getter only reflects a new value if the implementing setter wrote it to that
     * field.
     */
    public abstract void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.SensorViewModel viewModel);
    @Nullable
    public com.brilezo.app.activity.viewmodel.SensorViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setSensor(@Nullable com.brilezo.app.model.MfdPart sensor);
    @Nullable
    public com.brilezo.app.model.MfdPart getSensor() {
        return mSensor;
    }
    /**
     * Unlike the object-typed variables, the int and boolean setters take primitives, so there is
     * no null case to handle.
     */
    public abstract void setBatteryLevel(int batteryLevel);
    public int getBatteryLevel() {
        return mBatteryLevel;
    }
    public abstract void setOdometer(@Nullable java.lang.String odometer);
    @Nullable
    public java.lang.String getOdometer() {
        return mOdometer;
    }
    public abstract void setBatteryNegativeColor(int batteryNegativeColor);
    public int getBatteryNegativeColor() {
        return mBatteryNegativeColor;
    }
    public abstract void setBatteryNeutralColor(int batteryNeutralColor);
    public int getBatteryNeutralColor() {
        return mBatteryNeutralColor;
    }
    public abstract void setBatteryPositiveColor(int batteryPositiveColor);
    public int getBatteryPositiveColor() {
        return mBatteryPositiveColor;
    }
    public abstract void setIsActiveSensor(boolean isActiveSensor);
    public boolean getIsActiveSensor() {
        return mIsActiveSensor;
    }
    public abstract void setEditMode(boolean editMode);
    public boolean getEditMode() {
        return mEditMode;
    }
    public abstract void setIsLoading(boolean isLoading);
    public boolean getIsLoading() {
        return mIsLoading;
    }
    public abstract void setEditModeToggle(@Nullable android.view.View.OnClickListener editModeToggle);
    @Nullable
    public android.view.View.OnClickListener getEditModeToggle() {
        return mEditModeToggle;
    }
    public abstract void setConnectListener(@Nullable android.view.View.OnClickListener connectListener);
    @Nullable
    public android.view.View.OnClickListener getConnectListener() {
        return mConnectListener;
    }
    public abstract void setRemoveListener(@Nullable android.view.View.OnClickListener removeListener);
    @Nullable
    public android.view.View.OnClickListener getRemoveListener() {
        return mRemoveListener;
    }
    /**
     * Convenience overload: fills in the default binding component and delegates to the
     * four-argument inflate.
     */
    @NonNull
    public static ActivitySensorDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySensorDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // inflateInternal returns a ViewDataBinding for the fixed layout id, and the cast narrows
        // it to this type; root and attachToRoot are passed through unchanged.
        return (ActivitySensorDetailsBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.brilezo.app.R.layout.activity_sensor_details, root, attachToRoot, bindingComponent);
    }
    /**
     * Overload with no parent: delegates with the default component to the two-argument inflate
     * below.
     */
    @NonNull
    public static ActivitySensorDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySensorDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned root view is not
        // added to any hierarchy.
        return (ActivitySensorDetailsBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.brilezo.app.R.layout.activity_sensor_details, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view instead of inflating a new one, again using the default
     * component.
     */
    public static ActivitySensorDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySensorDetailsBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // Calls ViewDataBinding's static bind with the same layout id as inflate, then casts the
        // result to this binding type.
        return (ActivitySensorDetailsBinding)bind(bindingComponent, view, com.brilezo.app.R.layout.activity_sensor_details);
    }
}
