/*
 * Fills the message summary row from a MessageEntity and wires a click listener onto the root
 * layout. Each setter stores its value, sets a bit in mDirtyFlags under this object's lock,
 * notifies property observers and requests a rebind. executeBindings later takes the bits and
 * updates only the views whose inputs changed. Bit 0x1 marks the message, 0x2 the listener and 0x4
 * a full invalidation. Mask 0x5 therefore selects the four message views, and mask 0x6 selects the
 * root click listener.
 */
package com.brilezo.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.binding.BindingAdapters;
import com.brilezo.app.db.entity.MessageEntity;

import java.util.Date;

public class ListMessageSummaryBindingImpl extends ListMessageSummaryBinding {

  /**
   * There are no included sub-layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes =
  null
  ;
  /**
   * Views that carry only an id, not a binding expression, are found through this map; the
   * guideline lands in slot 5 of the bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_message_whitespace_guideline, 5);
  }
  /**
   * Root ConstraintLayout from slot 0; it is the only view that receives the click listener.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public ListMessageSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills a 6-slot array: slot 0 is the root, slots 1 to 4 are
    // the bound views, and slot 5 is the guideline. The casts in the private constructor depend on
    // these indexes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ListMessageSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (Guideline) bindings[5]
        );
    // The views have already been located, so their lookup tags are cleared; the guideline is
    // found by id and has no tag to clear.
    this.listMessageSummaryBody.setTag(null);
    this.listMessageSummaryDate.setTag(null);
    this.listMessageSummaryTitle.setTag(null);
    this.listMessageUnread.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind call on the same view can find it.
    setRootTag(root);
    // The constructor invalidates everything so the first binding pass fills every view, even if
    // no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x4 falls inside both masks 0x5 and 0x6, so one bit is enough
        // to make every view update.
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

  // 27 is the binding variable id of "message", 12 that of "clickListener"
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for an id this layout does not use; a value of the wrong type throws
    // ClassCastException at the cast.
    boolean variableSet = true;
    if (27 == variableId) {
      setMessage((com.brilezo.app.db.entity.MessageEntity) variable);
    }
    else if (12 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMessage(@Nullable com.brilezo.app.db.entity.MessageEntity Message) {
    this.mMessage = Message;
    synchronized(this) {
      // The flag is set before requestRebind, so the scheduled pass already sees the message as
      // dirty.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }
  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so a setter called while views are updating
    // sets fresh bits for the next pass instead of having them wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.brilezo.app.db.entity.MessageEntity message = mMessage;
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.Boolean messageIsOpened = null;
    int messageIsOpenedMessageViewGONEViewVISIBLE = 0;
    java.util.Date messageDate = null;
    java.lang.String messageDisplaySubtitle = null;
    java.lang.String messageDisplayTitle = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxMessageIsOpened = false;

    if ((dirtyFlags & 0x5L) != 0) {



        // With a null message, every value stays null and safeUnbox turns the null Boolean into
        // false. For example, isOpened null or FALSE gives VISIBLE for the unread icon, and TRUE
        // gives GONE.
        if (message != null) {
          // read message.isOpened
          messageIsOpened = message.isOpened();
          // read message.date
          messageDate = message.getDate();
          // read message.displaySubtitle
          messageDisplaySubtitle = message.getDisplaySubtitle();
          // read message.displayTitle
          messageDisplayTitle = message.getDisplayTitle();
        }


        // read ViewDataBinding.safeUnbox(message.isOpened)
        androidxDatabindingViewDataBindingSafeUnboxMessageIsOpened = ViewDataBinding.safeUnbox(messageIsOpened);
      // Bits 0x10 and 0x8 record which branch was taken, but only on the local copy; nothing later
      // in this method tests them.
      if((dirtyFlags & 0x5L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxMessageIsOpened) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
        // read ViewDataBinding.safeUnbox(message.isOpened) ? View.GONE : View.VISIBLE
        messageIsOpenedMessageViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxMessageIsOpened) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }

    // This runs on a message change or a full invalidation; a listener-only change (0x2) skips all
    // four text and icon updates.
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.listMessageSummaryBody, messageDisplaySubtitle);
      BindingAdapters.setFullDate(this.listMessageSummaryDate, messageDate);
      TextViewBindingAdapter.setText(this.listMessageSummaryTitle, messageDisplayTitle);
      this.listMessageUnread.setVisibility(messageIsOpenedMessageViewGONEViewVISIBLE);
    }
    // 0x6 matches a listener change or a full invalidation, so setting only the message leaves the
    // root listener untouched.
    if ((dirtyFlags & 0x6L) != 0) {

      this.mboundView0.setOnClickListener(clickListener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are registered and there is no change to
    // react to.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
