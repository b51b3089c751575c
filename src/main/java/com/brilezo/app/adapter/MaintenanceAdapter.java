/*
 * Shows maintenance entries as rows with a collapsible section, built from a fixed generated
 * binding. Each row has two callbacks: tapping the toggle flips an open flag held in the row's
 * binding, and the create action passes the row's entry to the listener set with setOnCreate. That
 * listener must be set before the create action is used.
 */
package com.brilezo.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.databinding.ListMaintenanceDropdownBinding;
import com.brilezo.app.model.maintenance.Maintenance;

import java.util.Objects;

public class MaintenanceAdapter extends ListAdapter<Maintenance, MaintenanceAdapter.ViewHolder> {

    private OnClickListener clickListener;

    public MaintenanceAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListMaintenanceDropdownBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    private View.OnClickListener createOnClickListener(ListMaintenanceDropdownBinding binding) {
        // The open flag belongs to the holder's binding, not to the entry, and bind does not reset
        // it. A recycled holder therefore keeps the state it last had when it is shown for another
        // entry.
        return view -> binding.setIsDropdownToggled(!binding.getIsDropdownToggled());
    }

    private View.OnClickListener createOnCreateListener(Maintenance item) {
        // Captures the entry; the listener field is read at tap time.
        return view -> clickListener.onClick(item);
    }

    public void setOnCreate(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Items are matched by display name, so two entries with the same name count as one item. A
     * row is redrawn when its progress towards the next service changes.
     */
    private static final DiffUtil.ItemCallback<Maintenance> DIFF_CALLBACK = new DiffUtil.ItemCallback<Maintenance>() {
        @Override
        public boolean areItemsTheSame(Maintenance oldItem, Maintenance newItem) {
            return oldItem.getDisplayName().equals(newItem.getDisplayName());
        }

        @Override
        public boolean areContentsTheSame(Maintenance oldItem, Maintenance newItem) {
            // Objects.equals lets a null description or percentage compare equal to null without
            // throwing. The display name is compared with equals directly, as in areItemsTheSame.
            return oldItem.getDisplayName().equals(newItem.getDisplayName())
                    && Objects.equals(oldItem.getRemainingServiceDescription(), newItem.getRemainingServiceDescription())
                    && Objects.equals(oldItem.getPercentComplete(), newItem.getPercentComplete());
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ListMaintenanceDropdownBinding binding;

        public ViewHolder(ListMaintenanceDropdownBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Maintenance item) {
            // Setting both listeners on every bind replaces those from the holder's previous
            // entry, so the create callback reports the entry now shown.
            binding.setMaintenance(item);
            binding.setToggleListener(createOnClickListener(binding));
            binding.setCreateListener(createOnCreateListener(item));
            binding.executePendingBindings();
        }
    }

    public interface OnClickListener {
        void onClick(Maintenance maintenance);
    }
}
