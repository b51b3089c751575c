/*
 * Presents four image buttons, each starting a separate activity: manuals, video library, AR
 * resources or dealer locator. `onCreate` calls `refreshUserMfdMaterials` on the shared
 * `MaterialRepository` before any view exists. `onCreateView` only inflates the layout, and
 * `onViewCreated` then finds the four buttons and attaches their click listeners. `getClassTag`
 * returns the fixed tag required by `PawlFragment`.
 */
package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilezo.app.R;
import com.brilezo.app.utils.MaterialRepository;

public class ResourceFragment extends Fragment implements PawlFragment {
    private static final String TAG = "ResourceFragment";

    ImageView manualImageView;
    ImageView videoImageView;
    ImageView arImageView;
    ImageView dealerImageView;

    @Override
    public String getClassTag() {
        return TAG;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation of the fragment, including re-creation by the system, so the
        // refresh can be requested more than once per session.
        MaterialRepository.getSharedInstance().refreshUserMfdMaterials();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // These lookups rely on the four ids existing in `fragment_resource`. `onViewCreated`
        // receives the view that `onCreateView` returned.
        manualImageView = (ImageView) view.findViewById(R.id.resource_manuals_image_button);
        videoImageView = (ImageView) view.findViewById(R.id.resource_videos_image_button);
        arImageView = (ImageView) view.findViewById(R.id.resource_ar_image_button);
        dealerImageView = (ImageView) view.findViewById(R.id.resource_dealers_image_button);

        manualImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener builds an explicit intent naming one activity class, with no
                // extras. It uses `getContext`, the host the fragment is attached to.
                Intent intent = new Intent(getContext(), ManualActivity.class);
                startActivity(intent);
            }
        });

        videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VideoLibraryActivity.class);
                startActivity(intent);
            }
        });

        arImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ARResourceActivity.class);
                startActivity(intent);
            }
        });

        dealerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DealerLocatorActivity.class);
                startActivity(intent);
            }
        });
    }
}
