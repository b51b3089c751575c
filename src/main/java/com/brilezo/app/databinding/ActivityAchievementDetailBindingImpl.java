/*
 * Implements the achievement detail binding by recording changed inputs in a bit mask and applying
 * them to the views in executeBindings. Each setter stores the new value, sets its dirty bit under
 * the object's lock, notifies observers and requests a rebind. executeBindings later copies and
 * clears the mask, derives texts and visibilities from the achievement, and updates only the views
 * whose inputs changed. Bit 0x1 marks the share listener, 0x2 the achievement and 0x4 a full
 * refresh requested by invalidateAll.
 */
package com.brilezo.app.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.binding.BindingAdapters;
import com.brilezo.app.db.entity.AchievementEntity;

import java.util.Date;

public class ActivityAchievementDetailBindingImpl extends ActivityAchievementDetailBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.achievement_detail_toolbar, 9);
        sViewsWithIds.put(R.id.achievement_detail_toolbar_header, 10);
        sViewsWithIds.put(R.id.achievement_detail_description_header, 11);
        sViewsWithIds.put(R.id.achievement_detail_start_guideline, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityAchievementDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12: slot 0 is the root ConstraintLayout, 1 to 8 are
        // the bound views, and 9 to 12 are those listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAchievementDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot mapBindings gave that view. Otherwise the cast
        // throws, or a field receives the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.support.constraint.Guideline) bindings[12]
            , (android.support.v7.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags from the bound views once mapBindings has found them.
        this.achievementDetailBadgeImage.setTag(null);
        this.achievementDetailBikeHeader.setTag(null);
        this.achievementDetailBikeValue.setTag(null);
        this.achievementDetailDateUnlockedHeader.setTag(null);
        this.achievementDetailDateUnlockedValue.setTag(null);
        this.achievementDetailDescriptionValue.setTag(null);
        this.achievementDetailName.setTag(null);
        this.achievementDetailShare.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every view shows the state for null variables before
        // anything is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of OR-ing into it. Bit 0x4 alone passes both the 0x6
                // and 0x5 tests in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 5 and 2 select the share listener and the achievement. Any other id leaves
        // the state untouched and returns false, so the caller can see the variable was not
        // accepted.
        if (5 == variableId) {
            setShareListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setAchievement((com.brilezo.app.db.entity.AchievementEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareListener(@Nullable android.view.View.OnClickListener ShareListener) {
        this.mShareListener = ShareListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id 5 that setVariable maps to this listener.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAchievement(@Nullable com.brilezo.app.db.entity.AchievementEntity Achievement) {
        this.mAchievement = Achievement;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the entity never trigger a rebind
        // on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a setter call that arrives during the pass;
        // its bit lands in the fresh mask and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener shareListener = mShareListener;
        AchievementEntity achievement = mAchievement;
        Date achievementDateAchieved = null;
        String achievementUserMfdMaterialName = null;
        String achievementName = null;
        String achievementBadgeURL = null;
        String achievementDescription = null;
        boolean achievementDateAchievedNotNull = false;
        boolean achievementUserMfdMaterialNameNull = false;
        boolean achievementDescriptionNull = false;
        int dateVisibility = 0;
        int bikeVisibility = 0;
        String descriptionText = null;
        String bikeText = null;

        // True when the achievement changed or a full refresh was requested. A change of the share
        // listener alone (0x1) skips all achievement work.
        if ((dirtyFlags & 0x6L) != 0) {
            if (achievement != null) {
                achievementDateAchieved = achievement.getDateAchieved();
                achievementUserMfdMaterialName = achievement.getUserMfdMaterialName();
                achievementName = achievement.getName();
                achievementBadgeURL = achievement.getImageUrl();
                achievementDescription = achievement.getDescription();
            }

            achievementDateAchievedNotNull = achievementDateAchieved != null;
            achievementUserMfdMaterialNameNull = achievementUserMfdMaterialName == null;
            achievementDescriptionNull = achievementDescription == null;
            // These higher bits only record, in the local copy, which side of each null test
            // applies for this pass.
            if((dirtyFlags & 0x6L) != 0) {
                if(achievementDateAchievedNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(achievementUserMfdMaterialNameNull) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(achievementDescriptionNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // date, date header and share button are only shown once the achievement is unlocked
            dateVisibility = achievementDateAchievedNotNull ? View.VISIBLE : View.GONE;
            // A null bike name hides both the bike header and the bike value.
            bikeVisibility = achievementUserMfdMaterialNameNull ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Fallback texts apply when the entity or the field is null; for example, a null
            // achievement leaves descriptionText at No description.
            descriptionText = achievementDescriptionNull ? "No description." : achievementDescription;
            bikeText = achievementUserMfdMaterialNameNull ? "No bike." : achievementUserMfdMaterialName;
        }

        // Example: setAchievement with an entity that has no date but has a bike name sets 0x2.
        // This block then runs, the date rows and the share button go GONE, and the bike rows show
        // the name. The listener block below is skipped because 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.loadImage(this.achievementDetailBadgeImage, achievementBadgeURL);
            this.achievementDetailBikeHeader.setVisibility(bikeVisibility);
            TextViewBindingAdapter.setText(this.achievementDetailBikeValue, bikeText);
            this.achievementDetailBikeValue.setVisibility(bikeVisibility);
            this.achievementDetailDateUnlockedHeader.setVisibility(dateVisibility);
            this.achievementDetailDateUnlockedValue.setVisibility(dateVisibility);
            BindingAdapters.setFullDate(this.achievementDetailDateUnlockedValue, achievementDateAchieved);
            TextViewBindingAdapter.setText(this.achievementDetailDescriptionValue, descriptionText);
            TextViewBindingAdapter.setText(this.achievementDetailName, achievementName);
            this.achievementDetailShare.setVisibility(dateVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs for a listener change or a full refresh, and a null listener leaves the share
            // button without a click handler.
            this.achievementDetailShare.setOnClickListener(shareListener);
        }
    }
}
