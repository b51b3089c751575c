/*
 * Hosts four child fragments in one container and switches between them from a tab bar, hiding the
 * inactive ones instead of replacing them. onAttach stores the child fragment manager, and
 * onCreateView needs it to add the children, so attach must come first. A tab selection maps the
 * tab position to a child, and swapFragments hides the current active child and shows the new one.
 * Icon tints track the tabs: all start gray with the first tab green, a selected tab turns green,
 * and an unselected tab turns black.
 */
package com.brilezo.app.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.R;
import com.brilezo.app.client.model.LifetimeReport;

public class PerformanceFragment extends Fragment implements PawlFragment, TabLayout.OnTabSelectedListener {

    private static final String TAG = "PerformanceFragment";

    private LifetimeReport lifetimeReport;

    /**
     * The children are created once per PerformanceFragment and outlive view recreation.
     * addFragment skips any child that is already added, so it is never added twice.
     */
    final RiderSummaryFragment riderSummaryFragment = new RiderSummaryFragment();
    final ActivityHistoryFragment activityHistoryFragment = new ActivityHistoryFragment();
    final AchievementListFragment achievementListFragment = new AchievementListFragment();
    final EcoReportFragment ecoReportFragment = new EcoReportFragment();

    /**
     * The child currently shown. It stays null until addFragment runs with makeActive true, and
     * swapFragments relies on it being set by then.
     */
    Fragment active = null;
    private FragmentManager fm;

    @BindView(R.id.performance_tabs)
    TabLayout tabLayout;

    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here rather than in onCreateView because the addFragment calls in onCreateView need
        // it.
        fm = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_performance, container, false);
        ButterKnife.bind(this, rootView);

        // The order matches tab positions 0, 1, 2 and 3 in onTabSelected. Only the first is shown
        // and becomes active.
        addFragment(activityHistoryFragment, true);
        addFragment(achievementListFragment, false);
        addFragment(ecoReportFragment, false);
        addFragment(riderSummaryFragment, false);

        tabLayout.addOnTabSelectedListener(this);

        // Every icon is tinted gray first, then tab 0 is tinted green to match activity history,
        // which addFragment made the active child.
        for (int i = 0 ; i < tabLayout.getTabCount() ; i++) {
            tabLayout.getTabAt(i).getIcon().setColorFilter(getResources().getColor(R.color.grayBrown), PorterDuff.Mode.SRC_IN);
        }
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.coolGreen), PorterDuff.Mode.SRC_IN);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Icons return to gray when the view goes away, the same state onCreateView starts from
        // before it highlights tab 0.
        for (int i = 0 ; i < tabLayout.getTabCount() ; i++) {
            tabLayout.getTabAt(i).getIcon().setColorFilter(getResources().getColor(R.color.grayBrown), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(getResources().getColor(R.color.coolGreen), PorterDuff.Mode.SRC_IN);
        // The position comes from tabLayout, not from tab. For example, selecting the third tab
        // gives 2, which shows the eco report.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                swapFragments(activityHistoryFragment);
                break;

            case 1:
                swapFragments(achievementListFragment);
                break;

            case 2:
                swapFragments(ecoReportFragment);
                break;

            case 3:
                swapFragments(riderSummaryFragment);
                break;

            // Any position past 3 falls back to activity history.
            default:
                Log.w(TAG, "Unexpected tab selected - too many tabs?");
                swapFragments(activityHistoryFragment);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Unselected tabs turn black rather than back to gray. After a switch, tabs that were
        // never selected stay gray and tabs that were selected before are black.
        tab.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Every child must implement PawlFragment, because its tag comes from that cast. Hidden
     * children stay added and keep their state, and commit schedules the transaction rather than
     * running it at once.
     */
    private synchronized void addFragment(Fragment fragment, boolean makeActive) {
        if (fragment.isAdded()) {
            return;
        }

        FragmentTransaction fragmentTransaction = fm.beginTransaction().add(R.id.performance_fragment_container, fragment, ((PawlFragment) fragment).getClassTag());
        if (!makeActive) {
            fragmentTransaction.hide(fragment);
        } else {
            active = fragment;
        }
        fragmentTransaction.commit();
    }

    /**
     * Selecting the child that is already active does nothing. Otherwise a single transaction
     * hides the old child and shows the new one, and active then points to the new one.
     */
    private synchronized void swapFragments(Fragment fragment) {

        if (fragment == active) {
            return;
        }

        fm.beginTransaction().hide(active).show(fragment).commit();
        active = fragment;
    }
}
