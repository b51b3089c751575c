/*
 * Turns the bound strings and click listeners into text, listeners and visibility on the
 * pair-sensor error views. Most setters store their value, set a bit in mDirtyFlags, notify the
 * property id and call requestRebind. executeBindings later swaps the flags out to zero under the
 * object lock and touches only the views whose bits were set. Bit 0x80, set by invalidateAll from
 * the constructor, is part of every mask, so the first pass writes all views. Flag updates are
 * guarded by synchronized(this) so a setter and a rebind do not lose each other's bits.
 */
package com.brilezo.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentPairSensorErrorBindingImpl extends FragmentPairSensorErrorBinding  {

    /**
     * With both tables null, mapBindings finds views only through their binding tags, not through
     * included layouts or plain ids.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root ConstraintLayout is kept so its tag can be cleared; no value is written to it.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentPairSensorErrorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a six-slot array, slot 0 being the root and
        // slots 1 to 5 the bound TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPairSensorErrorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base constructor's parameters by tag index rather than by position: 1
        // is the title, 2 the header, 3 restart-pair, 4 manual and 5 help. The zero local field
        // count means no observable objects are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the lookup tags frees each view's tag, and setRootTag then stores this binding
        // on the root so a later bind call on the same view can find it.
        this.mboundView0.setTag(null);
        this.pairSensorErrorOptionsHeader.setTag(null);
        this.pairSensorErrorOptionsHelp.setTag(null);
        this.pairSensorErrorOptionsManual.setTag(null);
        this.pairSensorErrorOptionsRestartPair.setTag(null);
        this.pairSensorErrorTitle.setTag(null);
        setRootTag(root);
        // This first invalidation makes the views reflect the initial null values even if no
        // setter is ever called; for example a binding that never gets a manual listener still
        // hides that row, since null yields GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: bit 0x80 alone is enough because every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // setters called in a row lead to one pass.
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
        // Sets a variable by its property id; a value of the wrong type fails the cast with
        // ClassCastException, and an unknown id returns false so the caller knows this layout has
        // no such variable.
        boolean variableSet = true;
        // variable ids: helpListener
        if (38 == variableId) {
            setHelpListener((android.view.View.OnClickListener) variable);
        }
        // message
        else if (27 == variableId) {
            setMessage((java.lang.String) variable);
        }
        // manualListener
        else if (19 == variableId) {
            setManualListener((android.view.View.OnClickListener) variable);
        }
        // scanMessage
        else if (41 == variableId) {
            setScanMessage((java.lang.String) variable);
        }
        // title
        else if (7 == variableId) {
            setTitle((java.lang.String) variable);
        }
        // restartPairListener
        else if (25 == variableId) {
            setRestartPairListener((android.view.View.OnClickListener) variable);
        }
        // restartScanListener
        else if (32 == variableId) {
            setRestartScanListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelpListener(@Nullable android.view.View.OnClickListener HelpListener) {
        // The field is written before the bit is set, so any pass that sees the bit also sees the
        // new listener.
        this.mHelpListener = HelpListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setManualListener(@Nullable android.view.View.OnClickListener ManualListener) {
        this.mManualListener = ManualListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setScanMessage(@Nullable java.lang.String ScanMessage) {
        this.mScanMessage = ScanMessage;
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setRestartPairListener(@Nullable android.view.View.OnClickListener RestartPairListener) {
        this.mRestartPairListener = RestartPairListener;
    }
    @Override
    public void setRestartScanListener(@Nullable android.view.View.OnClickListener RestartScanListener) {
        // Bit 0x40 feeds the restart-pair row: both its click listener and its visibility come
        // from this value.
        this.mRestartScanListener = RestartScanListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock, then reading each field into a local,
        // makes the pass work on one snapshot; a setter that races with it sets fresh bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener helpListener = mHelpListener;
        java.lang.String message = mMessage;
        android.view.View.OnClickListener manualListener = mManualListener;
        java.lang.String title = mTitle;
        android.view.View.OnClickListener restartScanListener = mRestartScanListener;
        int pairSensorErrorOptionsManualManualListenerViewGONEViewVISIBLE = 0;
        int pairSensorErrorOptionsRestartPairRestartScanListenerViewVISIBLEViewGONE = 0;
        boolean restartScanListenerNull = false;
        boolean manualListenerNull = false;

        // Mask 0x84 is the manualListener bit or full invalidation. Example: after only
        // setManualListener(null) the flags are 0x4, 0x4 & 0x84 is nonzero, manualListenerNull is
        // true and the manual row gets View.GONE.
        if ((dirtyFlags & 0x84L) != 0) {

                    // read manualListener == null
                    manualListenerNull = (manualListener) == (null);
                if((dirtyFlags & 0x84L) != 0) {
                    if(manualListenerNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            // read manualListener == null ? View.GONE : View.VISIBLE
            pairSensorErrorOptionsManualManualListenerViewGONEViewVISIBLE = ((manualListenerNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Same rule under mask 0xc0 for restartScanListener: a non-null listener gives VISIBLE,
        // null gives GONE.
        if ((dirtyFlags & 0xc0L) != 0) {

                    // read restartScanListener == null
                    restartScanListenerNull = (restartScanListener) == (null);
                if((dirtyFlags & 0xc0L) != 0) {
                    if(restartScanListenerNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            // read restartScanListener == null ? View.GONE : View.VISIBLE
            pairSensorErrorOptionsRestartPairRestartScanListenerViewVISIBLEViewGONE = ((restartScanListenerNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // TextViewBindingAdapter.setText skips the write when the new text equals the current one,
        // so rebinding an unchanged message does not relayout the header.
        if ((dirtyFlags & 0x82L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pairSensorErrorOptionsHeader, message);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // A null helpListener removes any earlier click listener from the help view.
            this.pairSensorErrorOptionsHelp.setOnClickListener(helpListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.pairSensorErrorOptionsManual.setOnClickListener(manualListener);
            this.pairSensorErrorOptionsManual.setVisibility(pairSensorErrorOptionsManualManualListenerViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.pairSensorErrorOptionsRestartPair.setOnClickListener(restartScanListener);
            this.pairSensorErrorOptionsRestartPair.setVisibility(pairSensorErrorOptionsRestartPairRestartScanListenerViewVISIBLEViewGONE);
        }
        // Title text follows bit 0x10 or full invalidation.
        if ((dirtyFlags & 0x90L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pairSensorErrorTitle, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are bound, so no field change ever calls for a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpListener
        flag 1 (0x2L): message
        flag 2 (0x4L): manualListener
        flag 3 (0x8L): scanMessage
        flag 4 (0x10L): title
        flag 5 (0x20L): restartPairListener
        flag 6 (0x40L): restartScanListener
        flag 7 (0x80L): null
        flag 8 (0x100L): restartScanListener == null ? View.GONE : View.VISIBLE
        flag 9 (0x200L): restartScanListener == null ? View.GONE : View.VISIBLE
        flag 10 (0x400L): manualListener == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): manualListener == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
