/*
 * Binds the message detail layout to a MessageViewModel, rendering the message body as HTML in a
 * WebView and wiring the delete button's click listener. Setters and the message LiveData callback
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the mask under
 * the lock and updates only the views whose inputs changed. Bit 0x1 marks the message LiveData,
 * 0x2 the delete listener, 0x4 the view model and 0x8 a full invalidation.
 */
package com.brilezo.app.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.MessageViewModel;
import com.brilezo.app.binding.BindingAdapters;
import com.brilezo.app.db.entity.MessageEntity;

public class ActivityMessageDetailBindingImpl extends ActivityMessageDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 and 4 hold the toolbar and splash logo, which carry no bindings. Slot 0 is the
        // root, and slots 1 and 2 are the delete button and the web view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_detail_toolbar, 3);
        sViewsWithIds.put(R.id.message_detail_splash_logo, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityMessageDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size, slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMessageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the message LiveData.
        super(bindingComponent, root, 1
            , (WebView) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            , (Toolbar) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageContentWebview.setTag(null);
        this.messageDetailDelete.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both executeBindings masks, so the first pass sets the HTML and the
                // listener.
                mDirtyFlags = 0x8L;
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
        if (18 == variableId) {
            setDeleteListener((View.OnClickListener) variable);
        }
        else if (34 == variableId) {
            setViewModel((MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeleteListener(@Nullable View.OnClickListener DeleteListener) {
        this.mDeleteListener = DeleteListener;
        synchronized(this) {
            // 0x2 appears only in the 0xa mask, so only the click listener is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in the 0xd mask, so the message LiveData is re-registered from the new model
            // and the body is redrawn.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((LiveData<MessageEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(LiveData<MessageEntity> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the value change itself, sets 0x1 and triggers a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the mask under the lock, so changes arriving during the pass set
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener deleteListener = mDeleteListener;
        MessageViewModel viewModel = mViewModel;
        String messageBody = null;
        LiveData<MessageEntity> viewModelMessage = null;
        MessageEntity messageEntity = null;

        // 0xd covers a LiveData change, a view model change and a full invalidation. A null view
        // model, LiveData or value leaves messageBody null.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
                // Re-registers slot 0 on each such pass, so later message updates call
                // onChangeViewModelMessage.
                updateLiveDataRegistration(0, viewModelMessage);

                if (viewModelMessage != null) {
                    // read viewModel.message.value
                    messageEntity = viewModelMessage.getValue();
                }

                if (messageEntity != null) {
                    // read viewModel.message.value.body
                    messageBody = messageEntity.getBody();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setHtmlWebView receives null when no message is loaded.
            BindingAdapters.setHtmlWebView(this.messageContentWebview, messageBody);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null listener clears the delete button's click handler.
            this.messageDetailDelete.setOnClickListener(deleteListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
