package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.AchievementEntity;

/**
 * Pushes the achievement's name and XP into the row; the whole row is the click target.
 */
public class ListAchievementXpBindingImpl extends ListAchievementXpBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both child views carry bindings and are found by their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ListAchievementXpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the title at 1 and the XP value at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListAchievementXpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.listAchievementXpTitle.setTag(null);
        this.listAchievementXpValue.setTag(null);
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
        java.lang.Integer achievementXp = null;
        java.lang.String xpText = null;

        // 0x5 is achievement and all. A null XP shows as 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if (achievement != null) {
                    // read achievement.name
                    achievementName = achievement.getName();
                    // read achievement.xp
                    achievementXp = achievement.getXp();
                }
                // read @string/performance_screen_rider_summary_achievement_summary_xp_description_label
                xpText = listAchievementXpValue.getResources().getString(R.string.performance_screen_rider_summary_achievement_summary_xp_description_label, android.databinding.ViewDataBinding.safeUnbox(achievementXp));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listAchievementXpTitle, achievementName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listAchievementXpValue, xpText);
        }
        // 0x6 is clickListener and all.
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
