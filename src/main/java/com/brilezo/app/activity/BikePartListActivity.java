package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brilezo.app.R;
import com.brilezo.app.activity.views.ListableViewAdapter;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.UserMfdMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the parts of the bike given in {@link #EXTRA_USER_MFD_MATERIAL}.
 */
public class BikePartListActivity extends PawlActivity {

    public static final String TAG = BikePartListActivity.class.getSimpleName();

    public static final String EXTRA_USER_MFD_MATERIAL = "BikePartListActivity.EXTRA_USER_MFD_MATERIAL";

    final List<MfdPart> parts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_part_list);

        Object extra = getSerializableFromBundle(EXTRA_USER_MFD_MATERIAL);
        if (!(extra instanceof UserMfdMaterial) || ((UserMfdMaterial) extra).getMfdMaterial() == null) {
            Log.d(TAG, "No bike given.");
            Toast.makeText(this, R.string.no_bike_given_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        UserMfdMaterial userMfdMaterial = (UserMfdMaterial) extra;

        setTitle(userMfdMaterial.getListableTitle());
        if (userMfdMaterial.getMfdMaterial().getMfdParts() != null) {
            parts.addAll(userMfdMaterial.getMfdMaterial().getMfdParts());
        }
        findViewById(R.id.bike_part_list_empty_label).setVisibility(parts.isEmpty() ? View.VISIBLE : View.GONE);

        new ListableViewAdapter.Builder<>(this, R.id.bike_part_list_view)
                .addDividerDecoration(this)
                .setAdapterList(this, parts)
                .create();
    }
}
