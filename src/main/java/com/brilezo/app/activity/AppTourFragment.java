/*
 * Shows one image of an app tour pager page, loading it with Glide from a URL passed in the
 * argument bundle. newInstance stores the URL under ARG_IMAGE, onCreate reads it back into
 * imageUrl, and onCreateView inflates the layout, binds appTourImageView and starts the load.
 * stopGif and startGif reload the same URL into the bound view, so they can only be used after
 * onCreateView has bound it. An empty or missing URL makes every load a no-op.
 */
package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.R;
import com.brilezo.app.utils.GlideApp;

/**
 * A simple fragment for pager with single image
 */
public class AppTourFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate. The arguments bundle survives when the system
     * re-creates the fragment, which a constructor parameter would not.
     */
    private static final String ARG_IMAGE = "ARG_IMAGE";
    private String imageUrl;

    @BindView(R.id.app_tour_image)
    ImageView appTourImageView;

    public static AppTourFragment newInstance(String imageUrl) {

        AppTourFragment fragment = new AppTourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public AppTourFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString(ARG_IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_app_tour, container, false);
        ButterKnife.bind(this, mainView);

        if (!TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(getContext())
                    .load(imageUrl)
                    .dontAnimate()
                    .into(appTourImageView);
        }
        return mainView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloading with dontAnimate shows the image as a still frame, which is how the animation is
     * halted.
     */
    public void stopGif() {
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(getContext())
                    .load(imageUrl)
                    .dontAnimate()
                    .into(appTourImageView);
        }
    }

    public void startGif() {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Using the current drawable as the placeholder keeps the still frame on screen until
            // the animated load replaces it.
            GlideApp.with(getContext())
                    .load(imageUrl)
                    .placeholder(appTourImageView.getDrawable())
                    .into(appTourImageView);
        }
    }
}
