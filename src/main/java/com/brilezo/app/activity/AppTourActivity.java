/*
 * Runs a swipeable tour with one AppTourFragment per entry in imageStringResources and a button
 * that closes the tour. Every page is kept alive. When a swipe settles, each page's gif is stopped
 * and the selected page's gif is started again. Opening the tour records in shared preferences
 * that it has been shown.
 */
package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.R;
import com.brilezo.app.utils.SharedPreferenceUtils;

import java.util.Arrays;
import java.util.List;

public class AppTourActivity extends AppCompatActivity {

    /**
     * Page order and count come from this list. getCount returns its size, page n gets the string
     * at index n, and the offscreen limit is set to its size.
     */
    private List<Integer> imageStringResources = Arrays.asList(
            R.string.app_tour_image_1,
            R.string.app_tour_image_2,
            R.string.app_tour_image_3,
            R.string.app_tour_image_4,
            R.string.app_tour_image_5,
            R.string.app_tour_image_6);
    @BindView(R.id.app_tour_pager)
    ViewPager viewPager;
    @BindView(R.id.app_tour_dismiss)
    ImageButton dismissButton;
    private PagerAdapter pagerAdapter;
    /**
     * Index of the last selected page. It is set in onPageSelected and read when scrolling comes
     * to rest.
     */
    int pos = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tour);
        ButterKnife.bind(this);
        pagerAdapter = new AppTourPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive, so the loop below can
        // reach each one to stop its gif.
        viewPager.setOffscreenPageLimit(imageStringResources.size());
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        /*
            When scrolling comes to rest, every gif is stopped and
            only the one on the selected page is started again.
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

                // The work runs only once scrolling has settled, not while a drag is in progress.
                if(state == ViewPager.SCROLL_STATE_IDLE) {

                    for(Fragment f : getSupportFragmentManager().getFragments()) {
                        if(f instanceof AppTourFragment) {
                            ((AppTourFragment) f).stopGif();
                        }
                    }

                    ((AppTourFragment) getSupportFragmentManager().getFragments().get(pos)).startGif();
                }
            }
        });

        // The flag is written as soon as the tour opens, so leaving early still counts as shown.
        SharedPreferenceUtils.setHasShownAppTour(true);
    }


    /**
     * Moves by delta pages with animation and ignores moves past either end. For example, from the
     * last page (index 5), a delta of +1 gives 6 and nothing happens.
     */
    private void changeCurrentItem(int delta) {
        int currentItem = viewPager.getCurrentItem();
        currentItem += delta;
        if (currentItem >= 0 && currentItem <= imageStringResources.size() - 1) {
            viewPager.setCurrentItem(currentItem, true);
        }
    }

    private class AppTourPagerAdapter extends FragmentStatePagerAdapter {

        public AppTourPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // The resource is turned into its text here, before it is handed to the new page
            // fragment.
            final int stringResourceId = imageStringResources.get(position);
            return AppTourFragment.newInstance(getString(stringResourceId));
        }

        @Override
        public int getCount() {
            return imageStringResources.size();
        }
    }
}
