package com.brilezo.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.brilezo.app.R;

/**
 * Binds the sign-in screen. Its two variables are click listeners: googleSignIn goes on the button
 * tagged binding_1 and facebookSignIn on the button tagged binding_2.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is that view's slot in the bindings array. Slots 0 (root), 1 and 2 (the
        // social buttons, found by tag) are not in this table.
        sViewsWithIds.put(R.id.login_progress, 3);
        sViewsWithIds.put(R.id.login_form, 4);
        sViewsWithIds.put(R.id.sign_in_email, 5);
        sViewsWithIds.put(R.id.sign_in_password, 6);
        sViewsWithIds.put(R.id.sign_in_account_button, 7);
        sViewsWithIds.put(R.id.forgot_password_label, 8);
        sViewsWithIds.put(R.id.create_account_label, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    public FragmentLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, the two buttons found by tag, and the seven views with ids at 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields: both variables are plain listeners.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 alone forces a full pass: both masks in executeBindings include it.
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
        // 11 is the binding id of facebookSignIn, 23 that of googleSignIn.
        if (11 == variableId) {
            setFacebookSignIn((android.view.View.OnClickListener) variable);
        }
        else if (23 == variableId) {
            setGoogleSignIn((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFacebookSignIn(@Nullable android.view.View.OnClickListener FacebookSignIn) {
        this.mFacebookSignIn = FacebookSignIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setGoogleSignIn(@Nullable android.view.View.OnClickListener GoogleSignIn) {
        this.mGoogleSignIn = GoogleSignIn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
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
            // Read and clear under the lock, so a setter call during the pass marks a new rebind
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener facebookSignIn = mFacebookSignIn;
        android.view.View.OnClickListener googleSignIn = mGoogleSignIn;

        // 0x6 covers flag 1 (googleSignIn set) and flag 2 (invalidate all).
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(googleSignIn);
        }
        // 0x5 covers flag 0 (facebookSignIn set) and flag 2 (invalidate all).
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView2.setOnClickListener(facebookSignIn);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): facebookSignIn
        flag 1 (0x2L): googleSignIn
        flag 2 (0x4L): null
    flag mapping end*/
}
