/*
 * Shows achievements in two modes picked from a spinner: a summary with in-progress and completed
 * lists, and a full list of all achievements. onCreateView binds the views with ButterKnife, sets
 * up the spinner and gives each RecyclerView its adapter, divider and layout manager. subscribeUi
 * then observes three LiveData lists from AchievementListViewModel and sends each one to its
 * adapter and placeholder through setAchievementList. Tapping any achievement opens
 * AchievementDetailActivity with that achievement's id.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.AchievementListViewModel;
import com.brilezo.app.adapter.AchievementAdapter;
import com.brilezo.app.db.entity.AchievementEntity;

import java.util.List;

public class AchievementListFragment extends Fragment implements PawlFragment {

    private static final String TAG = "AchievementListFragment";

    private AchievementListViewModel viewModel;

    @BindView(R.id.achievement_list_header)
    TextView header;

    @BindView(R.id.achievement_list_full_recycler)
    RecyclerView allAchievementsFull;

    @BindView(R.id.achievement_list_current_goal_recycler)
    RecyclerView inProgressAchievements;

    @BindView(R.id.achievement_list_summary_all_recycler)
    RecyclerView allAchievementsSummary;

    /**
     * Each RecyclerView gets its own adapter instance, because each adapter holds a single list.
     */
    private AchievementAdapter fullAchievementAdapter = new AchievementAdapter();
    private AchievementAdapter inProgressAchievementAdapter = new AchievementAdapter();
    private AchievementAdapter recentAchievementAdapter = new AchievementAdapter();
    private AchievementAdapter summaryAchievementAdapter = new AchievementAdapter();

    @BindView(R.id.achievement_list_full_placeholder)
    TextView allAchievementPlaceholder;

    @BindView(R.id.achievement_list_current_goal_placeholder)
    TextView inProgressPlaceholder;

    @BindView(R.id.achievement_list_summary_all_placeholder)
    TextView summaryAllPlaceholder;

    @BindView(R.id.achievement_list_view_spinner)
    Spinner viewSpinner;

    @BindView(R.id.achievement_list_summary_group)
    Group summaryGroup;

    @BindView(R.id.achievement_list_full_group)
    ConstraintLayout fullGroup;

    private DividerItemDecoration divider;

    /**
     * Shared by every adapter; it passes the achievement id that AchievementDetailActivity needs
     * in order to stay open.
     */
    private AchievementAdapter.OnClickListener clickListener = entity -> {
        Intent i = new Intent(getActivity(), AchievementDetailActivity.class);
        i.putExtra(AchievementDetailActivity.EXTRA_ACHIEVEMENT_ID, entity.getAchievementId());
        startActivity(i);
    };

    public String getClassTag() {
        return TAG;
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_achievement_list, container, false);
        // Must run before any @BindView field is used below, since it fills those fields from the
        // inflated view.
        ButterKnife.bind(this, view);

        // The order of entries in this string array sets the positions handled in the switch
        // below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.achievement_list_spinner_options, R.layout.spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewSpinner.setAdapter(adapter);
        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, String.valueOf(id));
                // Position 0 shows the summary and position 1 the full list; any other position
                // leaves the views as they are.
                switch (position) {
                    case 0:
                        setVisibility(summaryGroup, View.VISIBLE);
                        setVisibility(fullGroup, View.GONE);
                        header.setText(R.string.achievement_screen_summary_header_label);
                        break;
                    case 1:
                        setVisibility(summaryGroup, View.GONE);
                        setVisibility(fullGroup, View.VISIBLE);
                        header.setText(R.string.achievement_screen_all_badges_header_label);
                        break;
                    default:
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Drops the divider spacing after the last row of each list; with three items, positions 0
        // and 1 get the normal offset and position 2 gets an empty rect.
        divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1) {
                    //Set offsets 0
                    outRect.set(0, 0, 0, 0);
                } else {
                    //Set other offsets
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };

        // Scoped to this fragment, so the same view model and its lists survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(AchievementListViewModel.class);

        fullAchievementAdapter.setOnClick(clickListener);
        fullAchievementAdapter.setLayout(R.layout.list_achievement_badge);
        inProgressAchievementAdapter.setOnClick(clickListener);
        inProgressAchievementAdapter.setLayout(R.layout.list_achievement_badge);
        recentAchievementAdapter.setOnClick(clickListener);
        recentAchievementAdapter.setLayout(R.layout.list_achievement_badge);
        summaryAchievementAdapter.setOnClick(clickListener);
        summaryAchievementAdapter.setLayout(R.layout.list_achievement_no_badge);

        allAchievementsFull.addItemDecoration(divider);
        inProgressAchievements.addItemDecoration(divider);
        allAchievementsSummary.addItemDecoration(divider);

        allAchievementsFull.setAdapter(fullAchievementAdapter);
        allAchievementsFull.setLayoutManager(new LinearLayoutManager(getContext()));

        inProgressAchievements.setAdapter(inProgressAchievementAdapter);
        inProgressAchievements.setLayoutManager(new LinearLayoutManager(getContext()));

        allAchievementsSummary.setAdapter(summaryAchievementAdapter);
        allAchievementsSummary.setLayoutManager(new LinearLayoutManager(getContext()));

        // Disable nested scrolling so the lists scroll with the enclosing view
        ViewCompat.setNestedScrollingEnabled(allAchievementsFull, false);
        ViewCompat.setNestedScrollingEnabled(inProgressAchievements, false);
        ViewCompat.setNestedScrollingEnabled(allAchievementsSummary, false);


        subscribeUi();

        return view;
    }

    private void subscribeUi() {
        // The full list gets all achievements, the summary list gets completed ones and the
        // in-progress list gets its own set, each with its own placeholder.
        viewModel.getAchievements().observe(this, (achievementEntities) -> setAchievementList(achievementEntities, fullAchievementAdapter ,allAchievementPlaceholder));
        viewModel.getCompletedAchievements().observe(this, (achievementEntities) -> setAchievementList(achievementEntities, summaryAchievementAdapter,summaryAllPlaceholder));
        viewModel.getInProgressAchievements().observe(this, (achievementEntities) -> setAchievementList(achievementEntities, inProgressAchievementAdapter,inProgressPlaceholder));
    }

    private void setAchievementList(List<AchievementEntity> entities, AchievementAdapter adapter, TextView placeholder) {
        // A null emission is ignored and leaves the list and placeholder unchanged; an empty list
        // shows the placeholder and is still submitted, so old rows are cleared.
        if (entities != null) {
            setVisibility(placeholder, entities.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.submitList(entities);
        }
    }

    private void setVisibility(View v, int visibility) {
        // Skips the call when the view already has this visibility, for example when the same
        // spinner option is picked again.
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

}
