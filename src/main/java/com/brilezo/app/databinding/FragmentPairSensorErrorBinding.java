/*
 * Declares the typed binding for the pair-sensor error layout. It holds the five TextViews found
 * in that layout and seven bindable values, three strings and four click listeners, which a
 * concrete subclass pushes into those views. Callers get an instance from a static inflate or bind
 * factory, which resolves R.layout.fragment_pair_sensor_error and uses the default binding
 * component when none is given, then supply values through the abstract setters. The getters only
 * return the protected fields, so they report whatever a setter last stored.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brilezo.app.R;

public abstract class FragmentPairSensorErrorBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected View.OnClickListener mHelpListener;
    @Bindable
    protected String mMessage;
    @Bindable
    protected View.OnClickListener mManualListener;
    @Bindable
    protected String mScanMessage;
    @Bindable
    protected String mTitle;
    @Bindable
    protected View.OnClickListener mRestartPairListener;
    @Bindable
    protected View.OnClickListener mRestartScanListener;
    /**
     * Takes views the subclass has already looked up in the inflated layout and keeps them in the
     * public final fields; _localFieldCount tells ViewDataBinding how many observable fields to
     * track.
     */
    protected FragmentPairSensorErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView pairSensorErrorOptionsHeader
        , TextView pairSensorErrorOptionsHelp
        , TextView pairSensorErrorOptionsManual
        , TextView pairSensorErrorOptionsRestartPair
        , TextView pairSensorErrorTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pairSensorErrorOptionsHeader = pairSensorErrorOptionsHeader;
        this.pairSensorErrorOptionsHelp = pairSensorErrorOptionsHelp;
        this.pairSensorErrorOptionsManual = pairSensorErrorOptionsManual;
        this.pairSensorErrorOptionsRestartPair = pairSensorErrorOptionsRestartPair;
        this.pairSensorErrorTitle = pairSensorErrorTitle;
    }
    /**
     * Abstract setters let the concrete binding record which value changed before any view is
     * touched; the getters below never read or write views.
     */
    public abstract void setHelpListener(@Nullable View.OnClickListener HelpListener);
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    @Nullable
    public String getMessage() {
        return mMessage;
    }
    @Nullable
    public View.OnClickListener getRestartScanListener() {
        return mRestartScanListener;
    }
    public abstract void setMessage(@Nullable String Message);
    @Nullable
    public String getScanMessage() {
        return mScanMessage;
    }
    @Nullable
    public View.OnClickListener getRestartPairListener() {
        return mRestartPairListener;
    }
    public abstract void setRestartPairListener(@Nullable View.OnClickListener RestartPairListener);
    @Nullable
    public View.OnClickListener getHelpListener() {
        return mHelpListener;
    }
    public abstract void setManualListener(@Nullable View.OnClickListener ManualListener);
    public abstract void setScanMessage(@Nullable String ScanMessage);
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public View.OnClickListener getManualListener() {
        return mManualListener;
    }
    public abstract void setRestartScanListener(@Nullable View.OnClickListener RestartScanListener);
    /**
     * Same as the four-argument overload called with DataBindingUtil.getDefaultComponent(), which
     * is null unless the app has installed a default component.
     */
    @NonNull
    public static FragmentPairSensorErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPairSensorErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding created for the new view.
        return android.databinding.ViewDataBinding.<FragmentPairSensorErrorBinding>inflateInternal(inflater, R.layout.fragment_pair_sensor_error, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPairSensorErrorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root element's layout parameters are not resolved against a
        // container and nothing is attached.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPairSensorErrorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return android.databinding.ViewDataBinding.<FragmentPairSensorErrorBinding>inflateInternal(inflater, R.layout.fragment_pair_sensor_error, null, false, bindingComponent);
    }
    public static FragmentPairSensorErrorBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPairSensorErrorBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id tells the binding framework which binding class to build for the view; the
        // cast assumes the view came from this layout.
        return (FragmentPairSensorErrorBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_pair_sensor_error);
    }

    /**
     * Set once in the constructor and never reassigned.
     */
    @NonNull
    public final TextView pairSensorErrorOptionsHeader;
    @NonNull
    public final TextView pairSensorErrorOptionsHelp;
    @NonNull
    public final TextView pairSensorErrorOptionsManual;
    @NonNull
    public final TextView pairSensorErrorOptionsRestartPair;
    @NonNull
    public final TextView pairSensorErrorTitle;
}
