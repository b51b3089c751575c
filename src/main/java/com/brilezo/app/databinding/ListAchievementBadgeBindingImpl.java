package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.AchievementEntity;

/**
 * Fills a badge row from an AchievementEntity. A completed achievement (date achieved set) shows
 * its date; one in progress shows its progress bar and what is left to do. The whole row is the
 * click target.
 */
public class ListAchievementBadgeBindingImpl extends ListAchievementBadgeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the description container is found by id, at slot 6. Slots 1 to 5 are found by
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_achievement_badge_description_options, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ListAchievementBadgeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and six child views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListAchievementBadgeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's order: image 1, progress 4, date 3, description
        // options 6, remaining description 5, title 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Only the views located by tag get their tags cleared; the description container keeps
        // its id lookup.
        this.listAchievementBadgeBadgeImage.setTag(null);
        this.listAchievementBadgeCompletionProgress.setTag(null);
        this.listAchievementBadgeDateAchieved.setTag(null);
        this.listAchievementBadgeRemainingDescription.setTag(null);
        this.listAchievementBadgeTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "everything" bit; both masks below include it.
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
        // 2 is the variable id of achievement, 12 that of clickListener.
        if (2 == variableId) {
            setAchievement((AchievementEntity) variable);
        }
        else if (12 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAchievement(@Nullable AchievementEntity Achievement) {
        this.mAchievement = Achievement;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AchievementEntity achievement = mAchievement;
        View.OnClickListener clickListener = mClickListener;
        java.lang.String achievementName = null;
        java.lang.String achievementImageUrl = null;
        java.util.Date achievementDateAchieved = null;
        java.lang.String achievementSummaryDateFormat = null;
        java.lang.Float achievementPercentComplete = null;
        java.lang.String achievementRemainingGoalDescription = null;
        int dateVisibility = 0;
        int progressVisibility = 0;

        // 0x5 is achievement and all. A null achievement leaves every value null, so the row
        // reads as in progress with empty texts.
        if ((dirtyFlags & 0x5L) != 0) {

                if (achievement != null) {
                    achievementName = achievement.getName();
                    achievementImageUrl = achievement.getImageUrl();
                    achievementDateAchieved = achievement.getDateAchieved();
                    achievementSummaryDateFormat = achievement.getSummaryDateFormat();
                    achievementPercentComplete = achievement.getPercentComplete();
                    achievementRemainingGoalDescription = achievement.getRemainingGoalDescription();
                }

                // read achievement.dateAchieved != null ? View.VISIBLE : View.GONE
                dateVisibility = (achievementDateAchieved != null) ? View.VISIBLE : View.GONE;
                // read achievement.dateAchieved != null ? View.GONE : View.VISIBLE
                progressVisibility = (achievementDateAchieved != null) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.brilezo.app.binding.BindingAdapters.loadImage(this.listAchievementBadgeBadgeImage, achievementImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listAchievementBadgeTitle, achievementName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listAchievementBadgeDateAchieved, achievementSummaryDateFormat);
            this.listAchievementBadgeDateAchieved.setVisibility(dateVisibility);
            com.brilezo.app.binding.BindingAdapters.setProgress(this.listAchievementBadgeCompletionProgress, achievementPercentComplete, (Integer) null);
            this.listAchievementBadgeCompletionProgress.setVisibility(progressVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listAchievementBadgeRemainingDescription, achievementRemainingGoalDescription);
            this.listAchievementBadgeRemainingDescription.setVisibility(progressVisibility);
        }
        // 0x6 is clickListener and all. The listener sits on the root, so the whole row is the
        // click target.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): achievement
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
