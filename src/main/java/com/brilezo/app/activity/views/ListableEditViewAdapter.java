/*
 * Extends the listable RecyclerView adapter so each row's subtitle can report edits. When the
 * editor's done action fires or its focus changes, the row's text and its Listable item go to the
 * registered listener. The adapter is made only through the nested Builder, whose setAdapterList
 * creates it and attaches it to the recycler view. The handler setters write to that adapter, so
 * setAdapterList must be called before setDoneHandler or setFocusHandler, and build returns the
 * same adapter.
 */
package com.brilezo.app.activity.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brilezo.app.model.Listable;

import java.util.List;

public class ListableEditViewAdapter extends ListableViewAdapter {

    private OnEditorDoneActionListener doneActionHandler = null;
    private OnEditorFocusChangeListener focusChangeHandler = null;

    /**
     * Private, so instances come only from the Builder.
     */
    private ListableEditViewAdapter(Context context, List<? extends Listable> data, int layout) {
        super(context, data, layout);
    }

    public interface OnEditorDoneActionListener {
        void onEditorDoneAction(String newValue, Object item);
    }

    public interface OnEditorFocusChangeListener {
        void onEditorFocusChange(boolean hasFocus, String value, Object item);
    }

    public static class Builder extends ListableViewAdapter.Builder<Builder> {
        protected ListableEditViewAdapter adapter;

        public Builder(@NonNull Activity activity, int recyclerViewId) {
            super(activity, recyclerViewId);
        }

        public Builder setDoneHandler(OnEditorDoneActionListener handler) {
            adapter.setDoneHandler(handler);
            return this;
        }

        public Builder setFocusHandler(OnEditorFocusChangeListener handler) {
            adapter.setFocusHandler(handler);
            return this;
        }

        /**
         * Overrides the base version so the recycler view gets the edit adapter with the caller's
         * row layout.
         */
        @Override
        public ListableEditViewAdapter.Builder setAdapterList(@NonNull Activity activity, @NonNull List<? extends Listable> data, int layout) {
            adapter = new ListableEditViewAdapter(activity, data, layout);
            recyclerView.setAdapter(adapter);
            return this;
        }

        public ListableEditViewAdapter build() {
            return adapter;
        }
    }

    private void setDoneHandler(OnEditorDoneActionListener handler) {
        this.doneActionHandler = handler;
    }

    private void setFocusHandler(OnEditorFocusChangeListener handler) {
        this.focusChangeHandler = handler;
    }

    public class ViewHolder extends ListableViewAdapter.ViewHolder {
        EditText subtitle;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public ListableEditViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mItemRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListableViewAdapter.ViewHolder holder, int position) {

        holder.title.setText(mData.get(position).getListableTitle());
        holder.subtitle.setText(mData.get(position).getListableSubtitle());

        // Each listener is attached only when its matching handler has been registered.
        if (doneActionHandler != null) {
            holder.subtitle.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {

                // Only the done action is consumed by returning true. Other actions return false,
                // so the text view's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE &&
                        doneActionHandler != null) {
                    doneActionHandler.onEditorDoneAction(v.getText().toString(), mData.get(position));
                    return true;
                }
                return false;
            });
        }

        if (focusChangeHandler != null) {
            holder.subtitle.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                EditText view = (EditText) v;
                // Reports both gaining and losing focus, with the text as it stands at that
                // moment.
                focusChangeHandler.onEditorFocusChange(hasFocus, view.getText().toString(), mData.get(position));
            });
        }
    }

}
