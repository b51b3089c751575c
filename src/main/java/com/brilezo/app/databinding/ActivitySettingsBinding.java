/*
 * Declares the abstract binding for the settings layout. It exposes each view of that layout as a
 * public final field, holds the UserViewModel variable, and offers static factories that inflate
 * or bind R.layout.activity_settings. A concrete subclass resolves the views and passes them, in
 * one fixed parameter order, to the constructor, which only stores them. setViewModel is left to
 * that subclass, which writes mViewModel and schedules a rebind. Each inflate and bind overload
 * without a component argument delegates to its deprecated counterpart, passing DataBindingUtil's
 * default component.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatEditText aboutEditText;
    @NonNull
    public final ImageView aboutEditTextArrowRight;
    @NonNull
    public final AppCompatEditText appTourEditText;
    @NonNull
    public final ImageView appTourEditTextArrowRight;
    @NonNull
    public final AppCompatEditText helpEditText;
    @NonNull
    public final ImageView helpEditTextArrowRight;
    @NonNull
    public final AppCompatEditText privacyEditText;
    @NonNull
    public final ImageView privacyEditTextArrowRight;
    @NonNull
    public final AppCompatEditText profileEditText;
    @NonNull
    public final ImageView profileEditTextArrowRight;
    @NonNull
    public final AppCompatEditText profileRolesEditText;
    @NonNull
    public final ImageView profileRolesEditTextArrowRight;
    @NonNull
    public final AppCompatEditText profileServicesEditText;
    @NonNull
    public final ImageView profileServicesEditTextArrowRight;
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsAccountProfileLayout;
    /**
     * The roles row container; the concrete binding changes its visibility from the view model,
     * showing it only when the user has more than one role.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsAccountRolesLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsAccountServicesLayout;
    @NonNull
    public final TextView settingsAccountSubheaderLabel;
    /**
     * Typed as a plain View, so callers get no widget-specific methods on the divider.
     */
    @NonNull
    public final View settingsDivider;
    @NonNull
    public final TextView settingsHeaderLabel;
    @NonNull
    public final ImageView settingsHeaderToolbarLabel2;
    @NonNull
    public final Toolbar settingsNavigationToolbar;
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsPreferencesAboutLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsPreferencesAppTourLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsPreferencesHelpLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsPreferencesPrivacyLayout;
    @NonNull
    public final TextView settingsPreferencesSubheaderLabel;
    @NonNull
    public final android.support.constraint.ConstraintLayout settingsPreferencesUnitsOfMeasurementLayout;
    @NonNull
    public final Button settingsSignOutButton;
    @NonNull
    public final AppCompatEditText unitsOfMeasurementEditText;
    @NonNull
    public final ImageView unitsOfMeasurementEditTextArrowRight;
    // variables
    @Bindable
    protected UserViewModel mViewModel;

    /**
     * Parameters arrive in the same order as the fields. The subclass casts each mapped array slot
     * to the type expected at that position, so reordering one list without the other puts views
     * in the wrong fields or throws ClassCastException.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText aboutEditText
        , ImageView aboutEditTextArrowRight
        , AppCompatEditText appTourEditText
        , ImageView appTourEditTextArrowRight
        , AppCompatEditText helpEditText
        , ImageView helpEditTextArrowRight
        , AppCompatEditText privacyEditText
        , ImageView privacyEditTextArrowRight
        , AppCompatEditText profileEditText
        , ImageView profileEditTextArrowRight
        , AppCompatEditText profileRolesEditText
        , ImageView profileRolesEditTextArrowRight
        , AppCompatEditText profileServicesEditText
        , ImageView profileServicesEditTextArrowRight
        , android.support.constraint.ConstraintLayout settingsAccountProfileLayout
        , android.support.constraint.ConstraintLayout settingsAccountRolesLayout
        , android.support.constraint.ConstraintLayout settingsAccountServicesLayout
        , TextView settingsAccountSubheaderLabel
        , View settingsDivider
        , TextView settingsHeaderLabel
        , ImageView settingsHeaderToolbarLabel2
        , Toolbar settingsNavigationToolbar
        , android.support.constraint.ConstraintLayout settingsPreferencesAboutLayout
        , android.support.constraint.ConstraintLayout settingsPreferencesAppTourLayout
        , android.support.constraint.ConstraintLayout settingsPreferencesHelpLayout
        , android.support.constraint.ConstraintLayout settingsPreferencesPrivacyLayout
        , TextView settingsPreferencesSubheaderLabel
        , android.support.constraint.ConstraintLayout settingsPreferencesUnitsOfMeasurementLayout
        , Button settingsSignOutButton
        , AppCompatEditText unitsOfMeasurementEditText
        , ImageView unitsOfMeasurementEditTextArrowRight
    ) {
        // _localFieldCount tells the base class how many observable values it may watch. The
        // settings subclass passes 1, for the user LiveData.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutEditText = aboutEditText;
        this.aboutEditTextArrowRight = aboutEditTextArrowRight;
        this.appTourEditText = appTourEditText;
        this.appTourEditTextArrowRight = appTourEditTextArrowRight;
        this.helpEditText = helpEditText;
        this.helpEditTextArrowRight = helpEditTextArrowRight;
        this.privacyEditText = privacyEditText;
        this.privacyEditTextArrowRight = privacyEditTextArrowRight;
        this.profileEditText = profileEditText;
        this.profileEditTextArrowRight = profileEditTextArrowRight;
        this.profileRolesEditText = profileRolesEditText;
        this.profileRolesEditTextArrowRight = profileRolesEditTextArrowRight;
        this.profileServicesEditText = profileServicesEditText;
        this.profileServicesEditTextArrowRight = profileServicesEditTextArrowRight;
        this.settingsAccountProfileLayout = settingsAccountProfileLayout;
        this.settingsAccountRolesLayout = settingsAccountRolesLayout;
        this.settingsAccountServicesLayout = settingsAccountServicesLayout;
        this.settingsAccountSubheaderLabel = settingsAccountSubheaderLabel;
        this.settingsDivider = settingsDivider;
        this.settingsHeaderLabel = settingsHeaderLabel;
        this.settingsHeaderToolbarLabel2 = settingsHeaderToolbarLabel2;
        this.settingsNavigationToolbar = settingsNavigationToolbar;
        this.settingsPreferencesAboutLayout = settingsPreferencesAboutLayout;
        this.settingsPreferencesAppTourLayout = settingsPreferencesAppTourLayout;
        this.settingsPreferencesHelpLayout = settingsPreferencesHelpLayout;
        this.settingsPreferencesPrivacyLayout = settingsPreferencesPrivacyLayout;
        this.settingsPreferencesSubheaderLabel = settingsPreferencesSubheaderLabel;
        this.settingsPreferencesUnitsOfMeasurementLayout = settingsPreferencesUnitsOfMeasurementLayout;
        this.settingsSignOutButton = settingsSignOutButton;
        this.unitsOfMeasurementEditText = unitsOfMeasurementEditText;
        this.unitsOfMeasurementEditTextArrowRight = unitsOfMeasurementEditTextArrowRight;
    }
    /**
     * Implementations store the model in mViewModel, raise their dirty bit, notify property 34 and
     * request a rebind; views update on the next binding pass, not inside this call.
     */
    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    /**
     * Returns the last value stored, which is null until a model is set or after null is set.
     */
    @Nullable
    public UserViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component. root and attachToRoot have the usual LayoutInflater meaning:
     * with attachToRoot true, the inflated tree is added to root.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding produced for R.layout.activity_settings is of this type.
        return (ActivitySettingsBinding)inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, like the two-argument variant below with the default component.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, layout parameters declared on the layout's root element are not resolved
        // against a container, since LayoutInflater has none to use.
        return (ActivitySettingsBinding)inflateInternal(inflater, R.layout.activity_settings, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from activity_settings, for example one set as the activity
     * content, wraps it using the default component.
     */
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Note the argument order of the base method: component first, then the view, then the
        // layout id.
        return (ActivitySettingsBinding)bind(bindingComponent, view, R.layout.activity_settings);
    }
}
