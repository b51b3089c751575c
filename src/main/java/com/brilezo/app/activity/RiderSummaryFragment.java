/*
 * Shows a rider summary built from a data-binding layout: a list of recent achievements, plus a
 * group of views hidden while no user is loaded. `onCreateView` inflates the binding, binds the
 * ButterKnife field, configures the achievement list, and hands the view model and share listener
 * to the binding. It then starts observing the view model. Tapping an achievement opens
 * `AchievementDetailActivity` with that achievement's id as an extra.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.RiderSummaryViewModel;
import com.brilezo.app.adapter.AchievementAdapter;
import com.brilezo.app.databinding.FragmentRiderSummaryBinding;
import com.brilezo.app.db.entity.AchievementEntity;

import java.util.List;

public class RiderSummaryFragment extends Fragment implements PawlFragment {

    private static final String TAG = "RiderSummaryFragment";
    FragmentRiderSummaryBinding binding;
    RiderSummaryViewModel viewModel;

    @BindView(R.id.rider_summary_achievement_summary_list)
    RecyclerView achievementSummaryList;

    @Override
    public String getClassTag() {
        return TAG;
    }

    private AchievementAdapter summaryAchievementAdapter = new AchievementAdapter();

    View.OnClickListener shareListener = v -> Log.d(TAG, "Share not yet implemented.");

    private AchievementAdapter.OnClickListener clickListener = entity -> {
        Intent intent = new Intent(getActivity(), AchievementDetailActivity.class);
        // The extra key is this literal string, so the detail activity must read the same text.
        intent.putExtra("AchievementDetailActivity.EXTRA_ACHIEVEMENT_ID",
                entity.getAchievementId());
        startActivity(intent);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRiderSummaryBinding.inflate(inflater, container, false);
        // ButterKnife must bind before `achievementSummaryList` is used a few lines below.
        ButterKnife.bind(this, binding.getRoot());

        viewModel = ViewModelProviders.of(this).get(RiderSummaryViewModel.class);

        summaryAchievementAdapter.setLayout(R.layout.list_achievement_xp);
        summaryAchievementAdapter.setOnClick(clickListener);
        achievementSummaryList.setAdapter(summaryAchievementAdapter);
        achievementSummaryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not scroll on its own; scrolling is left to the
        // enclosing container.
        ViewCompat.setNestedScrollingEnabled(achievementSummaryList, false);

        binding.setShareListener(shareListener);
        // Setting the lifecycle owner lets layout expressions observe LiveData from the view model
        // and update automatically.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        subscribeUi();

        return binding.getRoot();
    }

    private void subscribeUi() {
        // A null list is ignored by `setAchievementList`, so the adapter keeps whatever items it
        // last received.
        viewModel.getRecentAchievements().observe(this, (recentAchievements) -> {
            setAchievementList(recentAchievements, summaryAchievementAdapter);
        });

        viewModel.getUser().observe(this, user -> {
            if (user == null) {
                // The group is looked up through the activity rather than the binding root.
                // `INVISIBLE` hides the views while keeping their layout space.
                setGroupVisibility(((Group) (getActivity().findViewById(R.id.rider_summary_main_view_group))), View.INVISIBLE);
            } else {
                setGroupVisibility(((Group) (getActivity().findViewById(R.id.rider_summary_main_view_group))), View.VISIBLE);
            }
        });
    }

    private void setAchievementList(List<AchievementEntity> achievementEntities, AchievementAdapter adapter) {
        if (achievementEntities != null) {
            adapter.submitList(achievementEntities);
        }
    }

    /**
     * Applies the visibility to each view whose id the `Group` references, finding each one in the
     * activity's view hierarchy.
     */
    private void setGroupVisibility(Group group, int visibility) {
        final int[] referenceIds = group.getReferencedIds();
        for (int id : referenceIds) {
            getActivity().findViewById(id).setVisibility(visibility);
        }
    }
}
