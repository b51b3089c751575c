/*
 * RecyclerView adapter that shows a list of Listable items, one row each. Every row gets a title,
 * a subtitle, and optional icon and descriptor views whose visibility follows hasListableIcon and
 * hasListableDescriptor. A Builder finds the RecyclerView in an activity, sets its layout manager
 * and divider, and creates the adapter with setAdapterList, which also attaches it.
 * setClickListener and setItemLayout act on that adapter, so they must follow setAdapterList. Row
 * clicks are passed with the holder's adapter position to the optional ItemClickListener.
 */
package com.brilezo.app.activity.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.model.Listable;

import java.util.List;

public class ListableViewAdapter extends RecyclerView.Adapter<ListableViewAdapter.ViewHolder> {
    protected List<? extends Listable> mData;
    protected LayoutInflater mInflater;
    protected ItemClickListener mClickListener;
    protected int mItemRes;

    /**
     * Uses R.layout.recycler_simple_item as the row layout when none is given.
     */
    protected ListableViewAdapter(Context context, List<? extends Listable> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mItemRes = R.layout.recycler_simple_item;
    }

    protected ListableViewAdapter(Context context, List<? extends Listable> data, int layout) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mItemRes = layout;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The self-referencing type parameter lets each chained method return the subclass builder
     * type. This lets a subclass such as the edit builder keep chaining its own methods after the
     * base ones.
     */
    public static class Builder<T extends Builder<T>> {
        protected ListableViewAdapter adapter;
        protected RecyclerView recyclerView;
        public Builder(@NonNull Activity activity, int recyclerResId) {
            recyclerView = (RecyclerView) activity.findViewById(recyclerResId);
        };
        /**
         * Installs a new LinearLayoutManager plus a divider matching its orientation. Calling
         * configureLayoutManager afterwards replaces the manager but keeps the divider.
         */
        public T addDividerDecoration(@NonNull Activity activity) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    layoutManager.getOrientation());
            recyclerView.addItemDecoration(dividerItemDecoration);
            return (T) this;
        }

        public T configureLayoutManager(@NonNull Activity activity) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            return (T) this;
        }

        public T setAdapterList(@NonNull Activity activity, @NonNull List<? extends Listable> data) {
            adapter = new ListableViewAdapter(activity, data);
            recyclerView.setAdapter(adapter);
            return (T) this;
        }

        public T setAdapterList(@NonNull Activity activity, @NonNull List<? extends Listable> data, int layout) {
            adapter = new ListableViewAdapter(activity, data, layout);
            recyclerView.setAdapter(adapter);
            return (T) this;
        }

        public T setClickListener(ItemClickListener listener) {
            adapter.setClickListener(listener);
            return (T) this;
        }

        /**
         * Affects only rows inflated after this call; holders already created keep their views.
         */
        public T setItemLayout(int itemLayout) {
            adapter.mItemRes = itemLayout;
            return (T) this;
        }
        public ListableViewAdapter create() {
            return adapter;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView subtitle;
        boolean hasIcon = false;
        private ImageView icon;
        boolean hasDescriptor = false;

        private TextView descriptor;

        /**
         * Title and subtitle are used without null checks at bind time, so a custom row layout
         * needs those ids. Icon and descriptor may be absent, and their visibility is set per item
         * in onBindViewHolder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)  itemView.findViewById(R.id.recycler_simple_item_text1);
            subtitle = (TextView)  itemView.findViewById(R.id.recycler_simple_item_text2);
            icon = (ImageView)  itemView.findViewById(R.id.recycler_simple_item_text1_icon);
            if (hasIcon) {
                icon.setVisibility(View.VISIBLE);
            }
            descriptor = (TextView) itemView.findViewById(R.id.recycler_simple_item_text1_descriptor);
            if(hasDescriptor) {
                descriptor.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped when no listener has been set.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mItemRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListableViewAdapter.ViewHolder holder, int position) {
        holder.title.setText(mData.get(position).getListableTitle());
        holder.subtitle.setText(mData.get(position).getListableSubtitle());
        holder.hasIcon = mData.get(position).hasListableIcon();
        holder.hasDescriptor = mData.get(position).hasListableDescriptor();
        // Icon and descriptor may be null when the row layout lacks them. Each one that exists is
        // shown or set to GONE on every bind, so a recycled row does not keep the previous item's
        // state.
        if (holder.icon != null) {
            holder.icon.setVisibility(holder.hasIcon ? View.VISIBLE : View.GONE);
        }
        if (holder.descriptor != null) {
            holder.descriptor.setVisibility(holder.hasDescriptor ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the item behind a row, for example for the position passed to
     * ItemClickListener.onItemClick.
     */
    public Listable getItem(int position) {
        return mData.get(position);
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
