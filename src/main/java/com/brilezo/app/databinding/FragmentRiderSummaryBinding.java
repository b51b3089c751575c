/*
 * Declares the typed binding for the rider summary layout. Public final fields expose twenty-nine
 * views of that layout: a title, name, points and profile image; value, unit and header views for
 * next achievement, ride streak and weekly XP, with progress bars for two of them; an achievement
 * list; and ConstraintLayout helpers. Two bindable values, a RiderSummaryViewModel and a share
 * click listener, sit in protected fields and are written through abstract setters that a subclass
 * implements. Instances come from the static inflate or bind factories, each tied to
 * R.layout.fragment_rider_summary and using the default binding component when none is given.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.RiderSummaryViewModel;

public abstract class FragmentRiderSummaryBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected RiderSummaryViewModel mViewModel;
    @Bindable
    protected View.OnClickListener mShareListener;
    /**
     * Only stores the views the subclass has already resolved; bound values are not read here and
     * arrive later through the setters.
     */
    protected FragmentRiderSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView riderSummaryAchievementSummaryList
        , Barrier riderSummaryByTheNumbersBottom
        , TextView riderSummaryByTheNumbersHeader
        , Barrier riderSummaryByTheNumbersHeaderBottom
        , Barrier riderSummaryByTheNumbersUnitsBottom
        , Guideline riderSummaryEndGuideline
        , View riderSummaryHeaderDivider
        , Group riderSummaryMainViewGroup
        , TextView riderSummaryName
        , TextView riderSummaryNextAchievementHeader
        , ProgressBar riderSummaryNextAchievementProgressBar
        , TextView riderSummaryNextAchievementProgressText
        , TextView riderSummaryNextAchievementUnit
        , TextView riderSummaryNextAchievementValue
        , TextView riderSummaryPoints
        , ImageView riderSummaryProfileImage
        , ProgressBar riderSummaryProgress
        , TextView riderSummaryRideStreakHeader
        , TextView riderSummaryRideStreakUnit
        , TextView riderSummaryRideStreakValue
        , ScrollView riderSummaryScrollSection
        , ImageView riderSummaryShareButton
        , Guideline riderSummaryStartGuideline
        , TextView riderSummaryTitle
        , TextView riderSummaryXpWeekHeader
        , ProgressBar riderSummaryXpWeekProgressBar
        , TextView riderSummaryXpWeekProgressText
        , TextView riderSummaryXpWeekUnit
        , TextView riderSummaryXpWeekValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.riderSummaryAchievementSummaryList = riderSummaryAchievementSummaryList;
        this.riderSummaryByTheNumbersBottom = riderSummaryByTheNumbersBottom;
        this.riderSummaryByTheNumbersHeader = riderSummaryByTheNumbersHeader;
        this.riderSummaryByTheNumbersHeaderBottom = riderSummaryByTheNumbersHeaderBottom;
        this.riderSummaryByTheNumbersUnitsBottom = riderSummaryByTheNumbersUnitsBottom;
        this.riderSummaryEndGuideline = riderSummaryEndGuideline;
        this.riderSummaryHeaderDivider = riderSummaryHeaderDivider;
        this.riderSummaryMainViewGroup = riderSummaryMainViewGroup;
        this.riderSummaryName = riderSummaryName;
        this.riderSummaryNextAchievementHeader = riderSummaryNextAchievementHeader;
        this.riderSummaryNextAchievementProgressBar = riderSummaryNextAchievementProgressBar;
        this.riderSummaryNextAchievementProgressText = riderSummaryNextAchievementProgressText;
        this.riderSummaryNextAchievementUnit = riderSummaryNextAchievementUnit;
        this.riderSummaryNextAchievementValue = riderSummaryNextAchievementValue;
        this.riderSummaryPoints = riderSummaryPoints;
        this.riderSummaryProfileImage = riderSummaryProfileImage;
        this.riderSummaryProgress = riderSummaryProgress;
        this.riderSummaryRideStreakHeader = riderSummaryRideStreakHeader;
        this.riderSummaryRideStreakUnit = riderSummaryRideStreakUnit;
        this.riderSummaryRideStreakValue = riderSummaryRideStreakValue;
        this.riderSummaryScrollSection = riderSummaryScrollSection;
        this.riderSummaryShareButton = riderSummaryShareButton;
        this.riderSummaryStartGuideline = riderSummaryStartGuideline;
        this.riderSummaryTitle = riderSummaryTitle;
        this.riderSummaryXpWeekHeader = riderSummaryXpWeekHeader;
        this.riderSummaryXpWeekProgressBar = riderSummaryXpWeekProgressBar;
        this.riderSummaryXpWeekProgressText = riderSummaryXpWeekProgressText;
        this.riderSummaryXpWeekUnit = riderSummaryXpWeekUnit;
        this.riderSummaryXpWeekValue = riderSummaryXpWeekValue;
    }
    /**
     * Abstract so the concrete binding decides how a new view model reaches the views;
     * getViewModel only returns the value last stored in mViewModel, or null before any is set.
     */
    public abstract void setViewModel(@Nullable RiderSummaryViewModel ViewModel);
    @Nullable
    public RiderSummaryViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The share listener is a separate bindable value from the view model, so it can be replaced
     * without replacing the model.
     */
    public abstract void setShareListener(@Nullable View.OnClickListener ShareListener);
    @Nullable
    public View.OnClickListener getShareListener() {
        return mShareListener;
    }
    @NonNull
    public static FragmentRiderSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload called with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentRiderSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates fragment_rider_summary under root, attaching it only when
        // attachToRoot is true.
        return android.databinding.ViewDataBinding.<FragmentRiderSummaryBinding>inflateInternal(inflater, R.layout.fragment_rider_summary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRiderSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent given, the new view is not attached and its layout parameters are not
        // resolved against a container.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentRiderSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return android.databinding.ViewDataBinding.<FragmentRiderSummaryBinding>inflateInternal(inflater, R.layout.fragment_rider_summary, null, false, bindingComponent);
    }
    public static FragmentRiderSummaryBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRiderSummaryBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding class; the cast assumes the view came from
        // fragment_rider_summary.
        return (FragmentRiderSummaryBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_rider_summary);
    }

    /**
     * A RecyclerView shows items only once an adapter is attached; nothing in this class attaches
     * one.
     */
    @NonNull
    public final RecyclerView riderSummaryAchievementSummaryList;
    /**
     * Barriers and guidelines are ConstraintLayout helpers that position other views and draw
     * nothing themselves.
     */
    @NonNull
    public final Barrier riderSummaryByTheNumbersBottom;
    @NonNull
    public final TextView riderSummaryByTheNumbersHeader;
    @NonNull
    public final Barrier riderSummaryByTheNumbersHeaderBottom;
    @NonNull
    public final Barrier riderSummaryByTheNumbersUnitsBottom;
    @NonNull
    public final Guideline riderSummaryEndGuideline;
    @NonNull
    public final View riderSummaryHeaderDivider;
    /**
     * Changing this Group's visibility applies it to every view the group references in the
     * layout.
     */
    @NonNull
    public final Group riderSummaryMainViewGroup;
    @NonNull
    public final TextView riderSummaryName;
    @NonNull
    public final TextView riderSummaryNextAchievementHeader;
    @NonNull
    public final ProgressBar riderSummaryNextAchievementProgressBar;
    @NonNull
    public final TextView riderSummaryNextAchievementProgressText;
    @NonNull
    public final TextView riderSummaryNextAchievementUnit;
    @NonNull
    public final TextView riderSummaryNextAchievementValue;
    @NonNull
    public final TextView riderSummaryPoints;
    @NonNull
    public final ImageView riderSummaryProfileImage;
    /**
     * Distinct from the next-achievement and weekly XP progress bars, which have their own fields.
     */
    @NonNull
    public final ProgressBar riderSummaryProgress;
    @NonNull
    public final TextView riderSummaryRideStreakHeader;
    @NonNull
    public final TextView riderSummaryRideStreakUnit;
    @NonNull
    public final TextView riderSummaryRideStreakValue;
    /**
     * Like the other view fields, only a reference to a view in the layout; nothing in this class
     * writes a bound value to it.
     */
    @NonNull
    public final ScrollView riderSummaryScrollSection;
    @NonNull
    public final ImageView riderSummaryShareButton;
    @NonNull
    public final Guideline riderSummaryStartGuideline;
    @NonNull
    public final TextView riderSummaryTitle;
    @NonNull
    public final TextView riderSummaryXpWeekHeader;
    @NonNull
    public final ProgressBar riderSummaryXpWeekProgressBar;
    @NonNull
    public final TextView riderSummaryXpWeekProgressText;
    @NonNull
    public final TextView riderSummaryXpWeekUnit;
    /**
     * Like every view field here, set once in the constructor and never reassigned.
     */
    @NonNull
    public final TextView riderSummaryXpWeekValue;
}
