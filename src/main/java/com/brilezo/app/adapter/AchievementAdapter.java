/*
 * Shows achievement entities in a RecyclerView list, diffing each submitted list against the
 * previous one and binding rows through data binding. Callers set the row layout with setLayout
 * before rows are created, and a click listener with setOnClick before any row is clicked. Each
 * row's click hands its own entity to that listener.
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

import com.brilezo.app.db.entity.AchievementEntity;

public class AchievementAdapter extends ListAdapter<AchievementEntity, AchievementAdapter.ViewHolder> {

    private OnClickListener clickListener;
    /**
     * Read whenever a holder is created, so changing it later only affects holders made after the
     * change.
     */
    @LayoutRes private int layoutRes;

    public AchievementAdapter() {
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

    private View.OnClickListener createOnClickListener(AchievementEntity achievement) {
        // Captures the entity but reads clickListener at click time, so a listener set after
        // binding still receives clicks.
        return view -> clickListener.onClick(achievement);
    }

    public void setOnClick(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLayout(@LayoutRes int res) {
        this.layoutRes = res;
    }

    /**
     * Both checks compare only achievement ids, so an entry whose id stays while its other fields
     * change is not rebound by the diff.
     */
    private static final DiffUtil.ItemCallback<AchievementEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<AchievementEntity>() {
        @Override
        public boolean areItemsTheSame(AchievementEntity oldItem, AchievementEntity newItem) {
            return oldItem.getAchievementId().equals(newItem.getAchievementId());
        }

        @Override
        public boolean areContentsTheSame(AchievementEntity oldItem, AchievementEntity newItem) {
            return oldItem.getAchievementId().equals(newItem.getAchievementId());
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(AchievementEntity achievement) {
            // Data binding variable ids: achievement and click listener
            binding.setVariable(2, achievement);
            binding.setVariable(12, createOnClickListener(achievement));
            // Applies the variables at once rather than on the next frame, so a reused row shows
            // the new item in this layout pass.
            binding.executePendingBindings();
        }
    }

    public interface OnClickListener {
        void onClick(AchievementEntity entity);
    }
}
