/*
 * Shows performed maintenance records in a RecyclerView list built from a generated binding. Each
 * row carries its record and a click callback that passes the record to the listener set with
 * setOnClick. Submitted lists are diffed using the record's service date as its identity.
 */
package com.brilezo.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.databinding.ListPerformedMaintenanceBinding;
import com.brilezo.app.model.maintenance.PerformedMaintenance;

public class PerformedMaintenanceAdapter extends ListAdapter<PerformedMaintenance, PerformedMaintenanceAdapter.ViewHolder> {

    private OnClickListener clickListener;

    public PerformedMaintenanceAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListPerformedMaintenanceBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    private View.OnClickListener createOnClickListener(PerformedMaintenance item) {
        // Captures the record; the listener is read at click time and must be set before the first
        // click.
        return view -> clickListener.onClick(item);
    }

    public void setOnClick(PerformedMaintenanceAdapter.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static final DiffUtil.ItemCallback<PerformedMaintenance> DIFF_CALLBACK = new DiffUtil.ItemCallback<PerformedMaintenance>() {
        @Override
        public boolean areItemsTheSame(PerformedMaintenance oldItem, PerformedMaintenance newItem) {
            // Records sharing a service date are matched as the same item, so the diff can pair up
            // records that differ in everything else.
            return oldItem.getServiceDate().equals(newItem.getServiceDate());
        }

        @Override
        public boolean areContentsTheSame(PerformedMaintenance oldItem, PerformedMaintenance newItem) {
            // Contents are judged by PerformedMaintenance.equals, so which fields trigger a rebind
            // depends on what that method compares.
            return oldItem.equals(newItem);
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ListPerformedMaintenanceBinding binding;

        public ViewHolder(ListPerformedMaintenanceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(PerformedMaintenance item) {
            binding.setPerformedMaintenance(item);
            binding.setClickListener(createOnClickListener(item));
            // Applies the values at once, so a reused row shows the new record in the same layout
            // pass.
            binding.executePendingBindings();
        }
    }

    public interface OnClickListener {
        void onClick(PerformedMaintenance maintenance);
    }
}
