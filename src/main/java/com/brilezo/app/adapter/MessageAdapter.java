/*
 * Shows message entities in a RecyclerView list built from a generated summary binding. Each row
 * binds its message and a click callback that passes the message to the listener set with
 * setOnClick. Submitted lists are diffed by message id.
 */
package com.brilezo.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.databinding.ListMessageSummaryBinding;
import com.brilezo.app.db.entity.MessageEntity;

public class MessageAdapter extends ListAdapter<MessageEntity, MessageAdapter.ViewHolder> {

    private OnClickListener clickListener;

    public MessageAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListMessageSummaryBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    private View.OnClickListener createOnClickListener(MessageEntity message) {
        // Captures the message; the listener is read at click time, so it must be set before the
        // first click.
        return view -> clickListener.onClick(message);
    }

    public void setOnClick(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static final DiffUtil.ItemCallback<MessageEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<MessageEntity>() {
        @Override
        public boolean areItemsTheSame(MessageEntity oldItem, MessageEntity newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(MessageEntity oldItem, MessageEntity newItem) {
            // Always false, so every message present in both the old and the new list is reported
            // as changed. Its row is rebound on each submitted list, even when nothing differs.
            return false;
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ListMessageSummaryBinding binding;

        public ViewHolder(ListMessageSummaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(MessageEntity message) {
            // Data binding variable ids: message and click listener
            binding.setVariable(27, message);
            binding.setVariable(12, createOnClickListener(message));
            // Applies the bound values at once, so a reused row shows the new message in this
            // layout pass.
            binding.executePendingBindings();
        }
    }

    public interface OnClickListener {
        void onClick(MessageEntity message);
    }
}
