/*
 * Shows one saved activity, draws its recorded route on a map and lets the user rename, delete or
 * share it. onCreate reads the entity from the intent, closes the screen if it is absent, builds
 * the view model around it and binds the listeners, then asks for the map asynchronously.
 * onMapReady draws the path from a separate coordinate extra and, once tiles have loaded, writes a
 * snapshot before fitting the camera. Sharing takes a fresh snapshot, writes it to the same cache
 * file and only then opens the chooser with a FileProvider URI. mGoogleMap stays null until the
 * map is ready, and shareActivity checks for that.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.ActivityViewModel;
import com.brilezo.app.activity.viewmodel.ActivityViewModelFactory;
import com.brilezo.app.databinding.ActivityActivityDetailBinding;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.utils.MapUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ActivityDetailActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.SnapshotReadyCallback {
    private final static String TAG = ActivityDetailActivity.class.getSimpleName();
    private ActivityViewModel viewModel;
    private ActivityActivityDetailBinding binding;

    /**
     * The caller must put a Serializable ActivityEntity under ACTIVITY_EXTRA and an ArrayList of
     * LatLng under ACTIVITY_COORDINATE_EXTRA.
     */
    static final String ACTIVITY_EXTRA = "activity";
    static final String ACTIVITY_COORDINATE_EXTRA = "activity_coordinates";
    private ActivityEntity activityEntity;
    /**
     * The snapshot path is cacheDir/images/images.png, written by saveBitmap and read back by
     * getMapImageUri. The authority must match a FileProvider declared for the app whose paths
     * cover that folder.
     */
    private final String IMAGE_DIR_NAME = "images";
    private final String IMAGE_NAME = "images.png";
    private final String FILE_PROVIDER_NAME = "com.brilezo.app.fileprovider";
    private GoogleMap mGoogleMap;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activity_detail);

        // Get activity from intent.
        activityEntity = (ActivityEntity) getIntent().getSerializableExtra(ACTIVITY_EXTRA);

        // finish() does not end onCreate by itself, so the return keeps the view model and binding
        // from being built without an entity.
        if (activityEntity == null) {
            // activity was not set, finish this.
            finish();
            return ;
        }

        // The factory hands the entity to the view model, and ViewModelProviders keeps that
        // instance across configuration changes.
        viewModel = ViewModelProviders.of(this, new ActivityViewModelFactory(activityEntity)).get(ActivityViewModel.class);

        // if the activity did not have a name set, generate one, this is a read only value.
        if (activityEntity.getActivityName() == null) {
            // The generated name is stored on the entity before binding, so the name field shows
            // it from the start.
            activityEntity.setActivityName(getActivityNameFieldText(activityEntity));
        }

        binding.setActivity(activityEntity);
        // The screen opens in view mode, and editListener flips this flag on each tap.
        binding.setEditMode(false);
        binding.setShareListener(shareListener);
        binding.setEditListener(editListener);
        binding.setDeleteListener(deleteListener);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.activityDetailNameValue.setOnEditorActionListener(customActionListener);
        setupMapView();
    }

    private void setupMapView() {
        MapFragment mMapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.activity_detail_map_view);
        // onMapReady is called on the main thread once the map can be used.
        mMapFragment.getMapAsync(this);
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // This callback is used by the map-loaded step in onMapReady and overwrites the same cache
        // file that sharing uses.
        saveBitmap(bitmap);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // The route comes from the intent, not from the entity, so an activity opened without this
        // extra shows no path.
        ArrayList<LatLng> activityCoordinates = getIntent().getParcelableArrayListExtra(ACTIVITY_COORDINATE_EXTRA);

        // The early return skips drawing, but mGoogleMap is already set, so sharing still sends a
        // snapshot of the empty map.
        if (null == activityCoordinates || activityCoordinates.size() <= 0) {
            /*
             * if the activity has entries in the database, but no set of points for a route, it will be
             * more of a manual entry.
             */
            return;
        }

        // With a one-point route, start and end are the same point and both markers sit on it.
        LatLng startPoint = activityCoordinates.get(0);
        LatLng endPoint = activityCoordinates.get(activityCoordinates.size() -1);

        PolylineOptions pathTaken = new PolylineOptions()
                .addAll(activityCoordinates)
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .color(getResources().getColor(R.color.polyline));
        mGoogleMap.addPolyline(pathTaken);

        mGoogleMap.addMarker(new MarkerOptions().position(startPoint)
                .title("Start")
                .icon(BitmapDescriptorFactory.defaultMarker()));

        mGoogleMap.addMarker(new MarkerOptions().position(endPoint)
                .title("End")
                .icon(BitmapDescriptorFactory.defaultMarker()));

        // The camera is centred on the start point at once. Fitting the whole route waits for the
        // map to load, because bounds need the map's size.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(startPoint));

        LatLngBounds bounds = MapUtils.buildBounds(activityCoordinates);
        // After load, a snapshot is requested first and the camera is then animated to the route
        // bounds with 100 px padding. If the bounds are rejected, the error is logged and the view
        // stays on the start point.
        mGoogleMap.setOnMapLoadedCallback(() -> {
            mGoogleMap.snapshot(ActivityDetailActivity.this);
            try {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            } catch (final IllegalArgumentException e) {
                try {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                } catch (final IllegalArgumentException ex) {
                    Log.e(TAG, "Unable to zoom to fit. LatLngBounds are invalid.");
                }
            }
        });

    }

    View.OnClickListener shareListener = (View.OnClickListener) view -> {
        shareActivity();
    };

    /**
     * The activity is saved on every tap, both when entering and when leaving edit mode. The mode
     * then flips, for example from false to true.
     */
    View.OnClickListener editListener = (View.OnClickListener) view -> {
        viewModel.saveActivity();
        binding.setEditMode(!binding.getEditMode());
    };

    /**
     * Deletion goes through the view model, and the screen then closes without waiting for it to
     * finish.
     */
    View.OnClickListener deleteListener = (View.OnClickListener)  view -> {
        viewModel.deleteActivity();
        finish();
    };

    /**
     * This returns true only for Done, so other editor actions keep their default handling.
     */
    TextView.OnEditorActionListener customActionListener = (TextView.OnEditorActionListener)  (view, actionId, event) -> {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Saves the name and leaves edit mode
            viewModel.saveActivity();
            binding.setEditMode(false);
            handled = true;
        }
        return handled;
    };

    /**
     * A stored name wins. Otherwise the name is the time-of-day label plus a space plus the type
     * label, for example an afternoon cycling start gives the afternoon label followed by the ride
     * label. A null type gives "N/A". A type not in the switch leaves only the time label and a
     * trailing space.
     */
    public String getActivityNameFieldText(ActivityEntity activity){
        String retVal = "N/A";
        if (activity.getActivityName() != null)
            retVal = activity.getActivityName();
        else{
            if (activity.getActivityType() != null){
                retVal = timeOfDay(activity) + " ";
                switch (activity.getActivityType()) {
                    case cycling:
                        retVal += this.getResources().getString(R.string.brilezo_ride_label);
                        break;
                    case walking:
                        retVal += this.getResources().getString(R.string.activity_history_detail_screen_activity_type_walk_name_value_label);
                        break;
                    case running:
                        retVal += this.getResources().getString(R.string.activity_history_detail_screen_activity_type_run_name_value_label);
                        break;
                    case hiking:
                        retVal += this.getResources().getString(R.string.activity_history_detail_screen_activity_type_hike_name_value_label);
                        break;
                    case swimming:
                        retVal += this.getResources().getString(R.string.activity_history_detail_screen_activity_type_swim_name_value_label);
                        break;
                }
            }
        }
        return retVal;
    }

    /**
     * This expects a start time. The hour is read in the device's default time zone: 0 to 11
     * counts as morning, 12 to 17 as afternoon and 18 to 23 as evening, so 17:59 is afternoon and
     * 18:00 is evening.
     */
    public String timeOfDay(ActivityEntity activity){
        String timeOfDay = "N/A";

        Date rideDate = activity.getStartTime();
        Calendar rideCal = GregorianCalendar.getInstance(); // creates calendar
        rideCal.setTime(rideDate);
        int timeAsMilitaryTime = rideCal.get(Calendar.HOUR_OF_DAY);

        if (timeAsMilitaryTime < 12){
            timeOfDay = this.getResources().getString(R.string.activity_history_detail_screen_activity_time_morning_value_label);
        }
        else if (timeAsMilitaryTime < 18){
            timeOfDay = this.getResources().getString(R.string.activity_history_detail_screen_activity_time_afternoon_value_label);
        }
        else{
            timeOfDay = this.getResources().getString(R.string.activity_history_detail_screen_activity_type_evening_value_label);
        }

        return timeOfDay;
    }

    private void shareActivity() {

        // The snapshot arrives asynchronously; the chooser opens only once it has been written.
        // Without a map the image is left out.
        if (mGoogleMap != null) {
            // A new snapshot is taken so the shared image matches the current camera rather than
            // the one from map load.
            mGoogleMap.snapshot(bitmap -> {
                saveBitmap(bitmap);
                startShareChooser(true);
            });
        } else {
            startShareChooser(false);
        }
    }

    /**
     * EXTRA_TEXT is put twice, and the message body below wins.
     */
    private void startShareChooser(boolean withImage) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (activityEntity != null) {
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getActivityNameFieldText(this.activityEntity));
        }
        // The URI is built from the path alone; the snapshot was written just before.
        if (withImage && getMapImageUri() != null) {
            Uri photoUri = getMapImageUri();
            // Without this flag, the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
        }

        // This EXTRA_TEXT replaces the name put earlier. The distance is the one shown, in the
        // rider's units. The unit reads "km" only when isMetric is true; null counts as miles.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.activity_detail_screen_share_activity_message_body,
                viewModel.getDistance().getValue(),
                (viewModel.isMetric().getValue() != null && viewModel.isMetric().getValue() ? "km" : "mi"),
                viewModel.getDuration(),
                viewModel.getActivity().getCalories().intValue(),
                "https://play.google.com/apps/internaltest/YOUR_TEST_ID"));
        // The wildcard type covers both cases, with or without an image stream.
        shareIntent.setType("*/*");
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.activity_detail_screen_share_popup_title)));
    }

    private void saveBitmap(Bitmap bitmap) {
        // A zero-sized bitmap is skipped, leaving any earlier file in place, and the chooser still
        // receives that file's URI.
        if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            FileOutputStream fos;
            try {
                File outDir = new File(getApplicationContext().getCacheDir(), IMAGE_DIR_NAME);
                // The mkdirs result is ignored because the folder normally exists after the first
                // save.
                outDir.mkdirs();
                fos = new FileOutputStream(outDir + "/" + IMAGE_NAME);
                // PNG is lossless, so the quality value has no effect. Each save overwrites the
                // single file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The URI is built from the path only, whether or not the file exists. getUriForFile throws
     * IllegalArgumentException if no provider path covers the file.
     */
    private Uri getMapImageUri() {
        File outDir = new File(getApplicationContext().getCacheDir(), IMAGE_DIR_NAME);
        File file = new File(outDir, IMAGE_NAME);
        return FileProvider.getUriForFile (
                getApplicationContext(),
                FILE_PROVIDER_NAME,
                file);
    }


}
