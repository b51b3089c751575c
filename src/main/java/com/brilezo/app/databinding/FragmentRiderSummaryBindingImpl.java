/*
 * Keeps the rider summary screen's views in step with a view model and a share click listener,
 * using one long bitmask of dirty flags. Setters and LiveData change callbacks set bits in
 * mDirtyFlags and ask the base class for a binding pass, and that pass calls executeBindings.
 * executeBindings takes and clears the mask under the object's lock. For each set bit it then
 * re-reads the matching LiveData, renews its observation, derives text, visibility and progress,
 * and writes only the views tied to that bit. The constructor must end with invalidateAll, so that
 * the first pass fills every view.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;

public class FragmentRiderSummaryBindingImpl extends FragmentRiderSummaryBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no bound expressions to their slots 16 through 29 in the
     * bindings array; slots 0 to 15 hold the views that the constructor later clears of tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 0x400.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    static {
        // This layout includes no other layouts, so the include table stays null.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rider_summary_scroll_section, 16);
        sViewsWithIds.put(R.id.rider_summary_profile_image, 17);
        sViewsWithIds.put(R.id.rider_summary_header_divider, 18);
        sViewsWithIds.put(R.id.rider_summary_by_the_numbers_header, 19);
        sViewsWithIds.put(R.id.rider_summary_ride_streak_header, 20);
        sViewsWithIds.put(R.id.rider_summary_next_achievement_unit, 21);
        sViewsWithIds.put(R.id.rider_summary_xp_week_header, 22);
        sViewsWithIds.put(R.id.rider_summary_xp_week_unit, 23);
        sViewsWithIds.put(R.id.rider_summary_by_the_numbers_header_bottom, 24);
        sViewsWithIds.put(R.id.rider_summary_by_the_numbers_units_bottom, 25);
        sViewsWithIds.put(R.id.rider_summary_by_the_numbers_bottom, 26);
        sViewsWithIds.put(R.id.rider_summary_achievement_summary_list, 27);
        sViewsWithIds.put(R.id.rider_summary_start_guideline, 28);
        sViewsWithIds.put(R.id.rider_summary_end_guideline, 29);
    }

    public FragmentRiderSummaryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 30 slots because the highest slot used, in sViewsWithIds, is 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentRiderSummaryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData slots, 0 to 7, used by updateLiveDataRegistration and
        // onFieldChange. The casts must follow the parent constructor's parameter order, each one
        // picking its view by slot index.
        super(bindingComponent, root, 8
            , (android.support.v7.widget.RecyclerView) bindings[27]
            , (android.support.constraint.Barrier) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.support.constraint.Barrier) bindings[24]
            , (android.support.constraint.Barrier) bindings[25]
            , (android.support.constraint.Guideline) bindings[29]
            , (android.view.View) bindings[18]
            , (android.support.constraint.Group) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.Guideline) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each view that was located by its tag is cleared of that tag once a field holds it.
        this.mboundView0.setTag(null);
        this.riderSummaryMainViewGroup.setTag(null);
        this.riderSummaryName.setTag(null);
        this.riderSummaryNextAchievementHeader.setTag(null);
        this.riderSummaryNextAchievementProgressBar.setTag(null);
        this.riderSummaryNextAchievementProgressText.setTag(null);
        this.riderSummaryNextAchievementValue.setTag(null);
        this.riderSummaryPoints.setTag(null);
        this.riderSummaryProgress.setTag(null);
        this.riderSummaryRideStreakUnit.setTag(null);
        this.riderSummaryRideStreakValue.setTag(null);
        this.riderSummaryShareButton.setTag(null);
        this.riderSummaryTitle.setTag(null);
        this.riderSummaryXpWeekProgressBar.setTag(null);
        this.riderSummaryXpWeekProgressText.setTag(null);
        this.riderSummaryXpWeekValue.setTag(null);
        // Attaches this binding to the root view, so later lookups on that view can find it.
        setRootTag(root);
        // Runs last, so every field is set before the first binding pass reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 appears in every section mask (0x6ff, 0x601 to 0x680, 0x500), so the
                // next pass recomputes and writes every view; assignment rather than OR replaces
                // any pending bits.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed; this layout has no included bindings to
            // ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 5 or 34 returns false, telling the caller the variable is not part of
        // this layout; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        // 5: shareListener
        if (5 == variableId) {
            setShareListener((View.OnClickListener) variable);
        }
        // 34: viewModel
        else if (34 == variableId) {
            setViewModel((com.brilezo.app.activity.viewmodel.RiderSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareListener(@Nullable View.OnClickListener ShareListener) {
        // mShareListener is a field of the parent class. Bit 0x100 alone only matches the
        // share-button mask 0x500, so a new listener rewrites just that button.
        this.mShareListener = ShareListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.brilezo.app.activity.viewmodel.RiderSummaryViewModel ViewModel) {
        // Bit 0x200 is in every LiveData section mask, so a new view model re-reads and
        // re-registers all eight LiveData. A null view model registers null in every slot and
        // falls back to the null defaults.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, and each slot n
        // sets dirty bit 1 << n. A true result tells the base class that a new pass is needed,
        // while unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUser((android.arch.lifecycle.LiveData<com.brilezo.app.model.User>) object, fieldId);
            case 1 :
                return onChangeViewModelUserStreak((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelUserLevel((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLevelProgress((android.arch.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeViewModelNextAchievement((android.arch.lifecycle.LiveData<com.brilezo.app.db.entity.AchievementEntity>) object, fieldId);
            case 5 :
                return onChangeViewModelWeekXp((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelXpToNextLevel((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelGetTotalXp((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(android.arch.lifecycle.LiveData<com.brilezo.app.model.User> ViewModelUser, int fieldId) {
        // A LiveData change arrives with field id 0; any other id leaves the flags alone and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserStreak(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelUserStreak, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserLevel(android.arch.lifecycle.LiveData<java.lang.String> ViewModelUserLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLevelProgress(android.arch.lifecycle.LiveData<java.lang.Float> ViewModelLevelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextAchievement(android.arch.lifecycle.LiveData<com.brilezo.app.db.entity.AchievementEntity> ViewModelNextAchievement, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeekXp(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelWeekXp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelXpToNextLevel(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelXpToNextLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTotalXp(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelGetTotalXp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a change made during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so a setter called mid-pass cannot mix old and new values
        // within one pass.
        android.view.View.OnClickListener shareListener = mShareListener;
        com.brilezo.app.activity.viewmodel.RiderSummaryViewModel viewModel = mViewModel;
        // Each value starts at null, 0 or false. A section skipped for lack of its bit leaves its
        // default, but that view is then not written either, since the writes below use the same
        // masks.
        java.lang.String viewModelUserFullName = null;
        int riderSummaryMainViewGroupVisibility = 0;
        int riderSummaryProgressVisibility = 0;
        java.lang.String rideStreakUnitText = null;
        java.lang.String viewModelUserStreakText = null;
        java.lang.String viewModelUserLevelValue = null;
        java.lang.Float viewModelLevelProgressValue = null;
        com.brilezo.app.db.entity.AchievementEntity viewModelNextAchievementValue = null;
        boolean viewModelNextAchievementValueNonNull = false;
        java.lang.String viewModelWeekXpText = null;
        java.lang.String xpWeekProgressText = null;
        java.lang.String totalXpText = null;

        // 0x6ff covers every bit except 0x100, so a pass caused only by a new share listener skips
        // all view model reads.
        if ((dirtyFlags & 0x6ffL) != 0) {

                if ((dirtyFlags & 0x601L) != 0) {
                        android.arch.lifecycle.LiveData<com.brilezo.app.model.User> viewModelUser = null;
                        if (viewModel != null) {
                            // read viewModel.user
                            viewModelUser = viewModel.getUser();
                        }
                        // Switches the observation in slot 0 to the current LiveData, or stops
                        // observing when it is null, so its later changes call onFieldChange with
                        // slot 0.
                        updateLiveDataRegistration(0, viewModelUser);

                        com.brilezo.app.model.User viewModelUserGetValue = null;
                        if (viewModelUser != null) {
                            // read viewModel.user.getValue()
                            viewModelUserGetValue = viewModelUser.getValue();
                        }

                        // read viewModel.user.getValue() == null
                        boolean viewModelUserGetValueNull = viewModelUserGetValue == null;

                    if((dirtyFlags & 0x601L) != 0) {
                        if(viewModelUserGetValueNull) {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x200000L;
                        }
                    }

                        if (viewModelUserGetValue != null) {
                            // read viewModel.user.getValue().fullName
                            viewModelUserFullName = viewModelUserGetValue.getFullName();
                        }

                        // no user yet: hide the content and show the progress indicator
                        riderSummaryMainViewGroupVisibility = viewModelUserGetValueNull ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                        riderSummaryProgressVisibility = viewModelUserGetValueNull ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        android.arch.lifecycle.LiveData<java.lang.Integer> viewModelUserStreak = null;
                        if (viewModel != null) {
                            // read viewModel.userStreak
                            viewModelUserStreak = viewModel.getUserStreak();
                        }
                        updateLiveDataRegistration(1, viewModelUserStreak);

                        java.lang.Integer viewModelUserStreakValue = null;
                        if (viewModelUserStreak != null) {
                            // read viewModel.userStreak.getValue()
                            viewModelUserStreakValue = viewModelUserStreak.getValue();
                        }
                        // safeUnbox turns a null streak into 0, so a missing streak shows "0" with
                        // the plural unit.
                        int viewModelUserStreakUnboxInt = android.databinding.ViewDataBinding.safeUnbox(viewModelUserStreakValue);

                        // read String.valueOf(unboxInt(viewModel.userStreak.getValue()))
                        viewModelUserStreakText = java.lang.String.valueOf(viewModelUserStreakUnboxInt);

                        // read (unboxInt(viewModel.userStreak.getValue())) == (1)
                        boolean viewModelUserStreakSingular = viewModelUserStreakUnboxInt == 1;
                    if((dirtyFlags & 0x602L) != 0) {
                        if(viewModelUserStreakSingular) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                        // Both labels are read through the unit view's resources, which keeps them
                        // in the view's current configuration.
                        rideStreakUnitText = ((viewModelUserStreakSingular) ? (riderSummaryRideStreakUnit.getResources().getString(R.string.performance_screen_rider_summary_ride_streak_unit_description_label_singular)) : (riderSummaryRideStreakUnit.getResources().getString(R.string.performance_screen_rider_summary_ride_streak_unit_description_label_plural)));
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        android.arch.lifecycle.LiveData<java.lang.String> viewModelUserLevel = null;
                        if (viewModel != null) {
                            // read viewModel.userLevel
                            viewModelUserLevel = viewModel.getUserLevel();
                        }
                        updateLiveDataRegistration(2, viewModelUserLevel);

                        if (viewModelUserLevel != null) {
                            // read viewModel.userLevel.getValue()
                            viewModelUserLevelValue = viewModelUserLevel.getValue();
                        }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        android.arch.lifecycle.LiveData<java.lang.Float> viewModelLevelProgress = null;
                        if (viewModel != null) {
                            // read viewModel.levelProgress
                            viewModelLevelProgress = viewModel.getLevelProgress();
                        }
                        // The Float is kept boxed and may be null when it reaches setProgress
                        // below.
                        updateLiveDataRegistration(3, viewModelLevelProgress);

                        if (viewModelLevelProgress != null) {
                            // read viewModel.levelProgress.getValue()
                            viewModelLevelProgressValue = viewModelLevelProgress.getValue();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        android.arch.lifecycle.LiveData<com.brilezo.app.db.entity.AchievementEntity> viewModelNextAchievement = null;
                        if (viewModel != null) {
                            // read viewModel.nextAchievement
                            viewModelNextAchievement = viewModel.getNextAchievement();
                        }
                        updateLiveDataRegistration(4, viewModelNextAchievement);

                        if (viewModelNextAchievement != null) {
                            // read viewModel.nextAchievement.getValue()
                            viewModelNextAchievementValue = viewModelNextAchievement.getValue();
                        }

                        // read viewModel.nextAchievement.getValue() != null
                        viewModelNextAchievementValueNonNull = (viewModelNextAchievementValue) != (null);

                    // The non-null branch sets 0x4000, 0x10000, 0x40000 and 0x1000000, and those
                    // are exactly the bits that gate the reads of percentComplete,
                    // remainingGoalDescription and name and the percent formatting below. The null
                    // branch sets other bits, so those reads are skipped.
                    if((dirtyFlags & 0x610L) != 0) {
                        if(viewModelNextAchievementValueNonNull) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x800000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        android.arch.lifecycle.LiveData<java.lang.Integer> viewModelWeekXp = null;
                        if (viewModel != null) {
                            // read viewModel.weekXp
                            viewModelWeekXp = viewModel.getWeekXp();
                        }
                        updateLiveDataRegistration(5, viewModelWeekXp);

                        java.lang.Integer viewModelWeekXpGetValue = null;
                        if (viewModelWeekXp != null) {
                            // read viewModel.weekXp.getValue()
                            viewModelWeekXpGetValue = viewModelWeekXp.getValue();
                        }

                        // read String.valueOf(unboxInt(viewModel.weekXp.getValue()))
                        viewModelWeekXpText = java.lang.String.valueOf(android.databinding.ViewDataBinding.safeUnbox(viewModelWeekXpGetValue));
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        android.arch.lifecycle.LiveData<java.lang.Integer> viewModelXpToNextLevel = null;
                        if (viewModel != null) {
                            // read viewModel.xpToNextLevel
                            viewModelXpToNextLevel = viewModel.getXpToNextLevel();
                        }
                        updateLiveDataRegistration(6, viewModelXpToNextLevel);

                        java.lang.Integer viewModelXpToNextLevelValue = null;
                        if (viewModelXpToNextLevel != null) {
                            // read viewModel.xpToNextLevel.getValue()
                            viewModelXpToNextLevelValue = viewModelXpToNextLevel.getValue();
                        }
                        // read String.format(@string/performance_screen_rider_summary_xp_week_progress_description_label, viewModel.xpToNextLevel.getValue())
                        xpWeekProgressText = java.lang.String.format(riderSummaryXpWeekProgressText.getResources().getString(R.string.performance_screen_rider_summary_xp_week_progress_description_label), viewModelXpToNextLevelValue);
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        android.arch.lifecycle.LiveData<java.lang.Integer> viewModelGetTotalXp = null;
                        if (viewModel != null) {
                            // read viewModel.getTotalXp
                            viewModelGetTotalXp = viewModel.getTotalXp();
                        }
                        updateLiveDataRegistration(7, viewModelGetTotalXp);

                        java.lang.Integer viewModelGetTotalXpValue = null;
                        if (viewModelGetTotalXp != null) {
                            // read viewModel.getTotalXp.getValue()
                            viewModelGetTotalXpValue = viewModelGetTotalXp.getValue();
                        }
                        // read @string/performance_screen_rider_summary_achievement_summary_xp_description_label
                        totalXpText = riderSummaryPoints.getResources().getString(R.string.performance_screen_rider_summary_achievement_summary_xp_description_label, viewModelGetTotalXpValue);
                }
        }

        java.lang.String viewModelNextAchievementValueRemainingGoalDescription = null;
        // The description is read only in a pass that set the non-null achievement bit, and with a
        // value actually present.
        if ((dirtyFlags & 0x10000L) != 0 && viewModelNextAchievementValue != null) {
            // read viewModel.nextAchievement.getValue().remainingGoalDescription
            viewModelNextAchievementValueRemainingGoalDescription = viewModelNextAchievementValue.getRemainingGoalDescription();
        }
        java.lang.String viewModelNextAchievementValueName = null;
        if ((dirtyFlags & 0x40000L) != 0 && viewModelNextAchievementValue != null) {
            // read viewModel.nextAchievement.getValue().name
            viewModelNextAchievementValueName = viewModelNextAchievementValue.getName();
        }
        java.lang.Float viewModelNextAchievementValuePercentComplete = null;
        java.lang.String viewModelNextAchievementValuePercentCompleteText = null;
        // 0x4000 and 0x1000000 are set together, only when an achievement is present.
        if ((dirtyFlags & 0x1004000L) != 0) {
            if (viewModelNextAchievementValue != null) {
                // read viewModel.nextAchievement.getValue().percentComplete
                viewModelNextAchievementValuePercentComplete = viewModelNextAchievementValue.getPercentComplete();
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                // read String.format(%.0f, Math.floor(unbox(viewModel.nextAchievement.getValue().percentComplete))) + "%"
                viewModelNextAchievementValuePercentCompleteText = java.lang.String.format("%.0f", java.lang.Double.valueOf(java.lang.Math.floor(android.databinding.ViewDataBinding.safeUnbox(viewModelNextAchievementValuePercentComplete)))) + "%";
            }
        }

        java.lang.Float nextAchievementProgress = null;
        java.lang.String nextAchievementProgressText = null;
        java.lang.String nextAchievementHeaderText = null;
        java.lang.String nextAchievementValueText = null;
        // With no achievement, the progress is 0, the description is empty, the header takes the
        // placeholder string and the value reads "N/A".
        if ((dirtyFlags & 0x610L) != 0) {
            nextAchievementProgress = viewModelNextAchievementValueNonNull ? viewModelNextAchievementValuePercentComplete.floatValue() : 0f;
            nextAchievementProgressText = viewModelNextAchievementValueNonNull ? viewModelNextAchievementValueRemainingGoalDescription : "";
            nextAchievementHeaderText = viewModelNextAchievementValueNonNull ? viewModelNextAchievementValueName : riderSummaryNextAchievementHeader.getResources().getString(R.string.performance_screen_rider_summary_achievements_list_placeholder);
            nextAchievementValueText = viewModelNextAchievementValueNonNull ? viewModelNextAchievementValuePercentCompleteText : "N/A";
        }

        if ((dirtyFlags & 0x604L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryTitle, viewModelUserLevelValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            com.brilezo.app.binding.BindingAdapters.setProgress(this.riderSummaryXpWeekProgressBar, viewModelLevelProgressValue, (Integer) null);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryPoints, totalXpText);
        }
        // Visibility of the content, the progress indicator and the name all depend only on the
        // user, so one mask updates them together.
        if ((dirtyFlags & 0x601L) != 0) {
            this.riderSummaryMainViewGroup.setVisibility(riderSummaryMainViewGroupVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryName, viewModelUserFullName);
            this.riderSummaryProgress.setVisibility(riderSummaryProgressVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryNextAchievementHeader, nextAchievementHeaderText);
            com.brilezo.app.binding.BindingAdapters.setProgress(this.riderSummaryNextAchievementProgressBar, nextAchievementProgress, (Integer) null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryNextAchievementProgressText, nextAchievementProgressText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryNextAchievementValue, nextAchievementValueText);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryXpWeekValue, viewModelWeekXpText);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryXpWeekProgressText, xpWeekProgressText);
        }
        // 0x500 matches a new listener or a full invalidation; a new view model leaves the
        // button's listener alone.
        if ((dirtyFlags & 0x500L) != 0) {
            this.riderSummaryShareButton.setOnClickListener(shareListener);
        }
        // The unit and the number both come from the streak, so they are always written in the
        // same pass.
        if ((dirtyFlags & 0x602L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryRideStreakUnit, rideStreakUnitText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.riderSummaryRideStreakValue, viewModelUserStreakText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.user
        flag 1 (0x2L): viewModel.userStreak
        flag 2 (0x4L): viewModel.userLevel
        flag 3 (0x8L): viewModel.levelProgress
        flag 4 (0x10L): viewModel.nextAchievement
        flag 5 (0x20L): viewModel.weekXp
        flag 6 (0x40L): viewModel.xpToNextLevel
        flag 7 (0x80L): viewModel.getTotalXp
        flag 8 (0x100L): shareListener
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
