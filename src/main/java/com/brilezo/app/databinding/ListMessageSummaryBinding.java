/*
 * Holds typed references to the views of the list_message_summary layout, plus the two values that
 * fill them: a MessageEntity and a click listener. The static inflate and bind methods create or
 * attach a binding through ViewDataBinding's inflateInternal and bind, then cast the result to
 * this type. The concrete subclass implements the two abstract setters, which record a value and
 * schedule a rebind. The getters just return the stored fields. Overloads that take no component
 * pass DataBindingUtil's default component.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.MessageEntity;

public abstract class ListMessageSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView listMessageSummaryBody;

  @NonNull
  public final TextView listMessageSummaryDate;

  @NonNull
  public final TextView listMessageSummaryTitle;

  @NonNull
  public final ImageView listMessageUnread;

  @NonNull
  public final Guideline listMessageWhitespaceGuideline;

  /**
   * Last value passed to setMessage, or null until one is set; the subclass reads it when it
   * rebinds the row's text, date and unread icon.
   */
  @Bindable
  protected MessageEntity mMessage;

  /**
   * Last listener passed to setClickListener; the subclass attaches it to the row's root layout on
   * rebind, and null clears it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass passes views in this exact parameter order from its own array of found views, so
   * swapping two arguments of the same type would bind the wrong view without any error.
   */
  protected ListMessageSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView listMessageSummaryBody, TextView listMessageSummaryDate,
      TextView listMessageSummaryTitle, ImageView listMessageUnread,
      Guideline listMessageWhitespaceGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listMessageSummaryBody = listMessageSummaryBody;
    this.listMessageSummaryDate = listMessageSummaryDate;
    this.listMessageSummaryTitle = listMessageSummaryTitle;
    this.listMessageUnread = listMessageUnread;
    this.listMessageWhitespaceGuideline = listMessageWhitespaceGuideline;
  }

  /**
   * Implementations must store the value and mark it dirty, so the next binding pass refreshes the
   * views that depend on the message.
   */
  public abstract void setMessage(@Nullable MessageEntity message);

  @Nullable
  public MessageEntity getMessage() {
    return mMessage;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Attaches the inflated row to root only when attachToRoot is true; root is used for layout
   * parameters either way.
   */
  @NonNull
  public static ListMessageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListMessageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal builds the binding class registered for
    // R.layout.list_message_summary.
    return (ListMessageSummaryBinding)inflateInternal(inflater, R.layout.list_message_summary, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListMessageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListMessageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (ListMessageSummaryBinding)inflateInternal(inflater, R.layout.list_message_summary, null, false, bindingComponent);
  }

  /**
   * Use on a view already inflated from list_message_summary, such as one created without data
   * binding.
   */
  public static ListMessageSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListMessageSummaryBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Delegates to ViewDataBinding.bind with this layout id; the cast depends on that id mapping
    // to this binding type.
    return (ListMessageSummaryBinding)bind(bindingComponent, view, R.layout.list_message_summary);
  }
}
