/*
 * Implements the activity summary row binding by tracking changed values in a bit mask and pushing
 * only the affected ones to the views. Each setter stores its value, sets its bit in mDirtyFlags
 * under the object lock, notifies property observers and requests a rebind. executeBindings later
 * copies and clears the mask, reads the entity's distance and start time as needed, and updates
 * the image, distance text, title text and root click listener. invalidateAll sets a bit contained
 * in every tested mask, so the following pass refreshes everything.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.ActivityEntity;

public class ListActivitySummaryBindingImpl extends ListActivitySummaryBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The arrow and divider have no bound expressions, so they are found by id and placed in
        // slots 4 and 5 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_activity_summary_arrow, 4);
        sViewsWithIds.put(R.id.recycler_simple_item_divider, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ListActivitySummaryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: slot 0 is the root layout, slots 1 to 3 the views located
        // by binding tag, and 4 and 5 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListActivitySummaryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Only views located through binding tags have those tags cleared; the arrow and divider
        // keep whatever tag they had.
        this.listActivitySummaryBadgeImage.setTag(null);
        this.listActivitySummaryDistance.setTag(null);
        this.listActivitySummaryTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; this replaces the all-ones initial mask with the single
        // invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask executeBindings tests (0x11, 0x1a, 0x18, 0x14),
                // so this one bit makes all four view updates run.
                mDirtyFlags = 0x10L;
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
        // Dispatches on the same ids the setters pass to notifyPropertyChanged; a null for image
        // or isMetric throws NullPointerException when unboxed, and an unknown id returns false
        // with nothing changed.
        if (17 == variableId) {
            setImage((Integer) variable);
        }
        else if (4 == variableId) {
            setIsMetric((Boolean) variable);
        }
        else if (12 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setActivity((ActivityEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(int Image) {
        this.mImage = Image;
        synchronized(this) {
            // The lock pairs with the one in executeBindings, so this bit is either taken by a
            // pass already copying the mask or left set for the pass requested next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setIsMetric(boolean IsMetric) {
        this.mIsMetric = IsMetric;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable ActivityEntity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock means a setter running during the rest of this pass
            // leaves its bit for the following pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int image = mImage;
        boolean isMetric = mIsMetric;
        android.view.View.OnClickListener clickListener = mClickListener;
        ActivityEntity activity = mActivity;
        // Both stay null unless their block runs, and each is used only under the same mask that
        // fills it, so a default never reaches a view.
        java.util.Date activityStartTime = null;
        java.lang.Float activityDistance = null;

        // Distance is read when isMetric, activity or the invalidate bit is set (0x2, 0x8, 0x10).
        // For example, after setIsMetric alone the mask is 0x2: 0x2 & 0x1a is nonzero, so distance
        // is re-read and rebound, while 0x2 & 0x18 is zero, so the title is left alone.
        if ((dirtyFlags & 0x1aL) != 0) {



                // A null activity leaves distance and start time null, and those nulls are passed
                // on to the binding adapters.
                if (activity != null) {
                    // read activity.distance
                    activityDistance = activity.getDistance();
                }
                if (((dirtyFlags & 0x18L) != 0)) {



                        if (activity != null) {
                            // read activity.startTime
                            activityStartTime = activity.getStartTime();
                        }
                }
        }
        // Only an image change or invalidation updates the image view; if image was never set,
        // resource id 0 is passed.
        if ((dirtyFlags & 0x11L) != 0) {

            this.listActivitySummaryBadgeImage.setImageResource(image);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.brilezo.app.binding.BindingAdapters.setActivityDistanceValue(this.listActivitySummaryDistance, isMetric, activityDistance);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.brilezo.app.binding.BindingAdapters.setTruncatedDate(this.listActivitySummaryTitle, activityStartTime);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null listener leaves the root layout with no click handler.
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): isMetric
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): activity
        flag 4 (0x10L): null
    flag mapping end*/
}
