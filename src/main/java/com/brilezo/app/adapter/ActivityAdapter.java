/*
 * Shows activity entities in a RecyclerView list with a layout chosen through setLayout, diffing
 * each submitted list and binding rows through data binding. Each row gets its entity, a click
 * callback that passes that entity to the listener from setOnClick, a shared icon and the
 * adapter's unit flag. setLayout must be called before rows are created.
 */
package com.brilezo.app.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.R;
import com.brilezo.app.db.entity.ActivityEntity;

public class ActivityAdapter extends ListAdapter<ActivityEntity, ActivityAdapter.ViewHolder> {

    private OnClickListener clickListener;
    @LayoutRes
    private int layoutRes;

    /**
     * Defaults to false. setMetric does not refresh rows already bound, so a new value shows only
     * on rows bound after it is set.
     */
    boolean isMetric = false;

    public ActivityAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    private View.OnClickListener createOnClickListener(ActivityEntity activity) {
        // The listener field is read at click time, so it must be set before the first click but
        // may come after binding.
        return view -> clickListener.onClick(activity);
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public void setOnClick(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLayout(@LayoutRes int res) {
        this.layoutRes = res;
    }

    /**
     * Identity and contents both compare only activity ids, so edits to other fields of an
     * activity do not rebind its row.
     */
    private static final DiffUtil.ItemCallback<ActivityEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<ActivityEntity>() {
        @Override
        public boolean areItemsTheSame(ActivityEntity oldItem, ActivityEntity newItem) {
            return oldItem.getActivityId().equals(newItem.getActivityId());
        }

        @Override
        public boolean areContentsTheSame(ActivityEntity oldItem, ActivityEntity newItem) {
            return oldItem.getActivityId().equals(newItem.getActivityId());
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ActivityEntity activity) {
            // Data binding variable ids: activity, click listener, icon and unit flag
            binding.setVariable(1, activity);
            binding.setVariable(12, createOnClickListener(activity));
            // Every row gets the same bicycle drawable, whatever the activity.
            binding.setVariable(17, R.drawable.bicycle);
            binding.setVariable(4, isMetric);

            binding.executePendingBindings();
        }
    }

    public interface OnClickListener {
        void onClick(ActivityEntity entity);
    }
}
