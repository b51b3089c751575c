/*
 * Shows dealers near a location on a map and in a list, and lets the user open directions, email,
 * call, visit a website, or pick a dealer as the preferred or employer dealer. Each search starts
 * from a geocoded text query or the device's last known position and asks the client for dealers
 * within a radius. The first search starts with the last radius option selected and narrows to the
 * smallest radius holding at least two dealers; later searches use the radius the user picked.
 * Results fill the nested adapter's list, which drives both the list rows and the numbered map
 * markers, so the list is refilled before drawDealerMarkers runs. The flag finishedSelectingDealer
 * orders this flow, and rows hide missing contact fields by rewiring ConstraintLayout constraints
 * that are restored on every rebind.
 */
package com.brilezo.app.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.Dealer;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.MapUtils;
import com.brilezo.app.utils.UserRepository;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DealerLocatorActivity extends PawlActivity implements OnMapReadyCallback {

    private static final String TAG = DealerLocatorActivity.class.getSimpleName();
    /**
     * Fallback search origin, used by searchForDealers when no last known location comes back, and
     * the camera's first position in onMapReady.
     */
    private static final Double DEFAULT_LATITUDE = 37.423199;
    private static final Double DEFAULT_LONGITUDE = -122.084068;
    private static final LatLng DEFAULT_LOCATION = new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
    /**
     * Request codes told apart in onRequestPermissionsResult: a location grant re-runs the search,
     * a phone grant resumes the call.
     */
    private static final int REQUEST_ENABLE_LOCATION = 1;
    private static final int REQUEST_PHONE_CALL = 3;
    /**
     * Upper zoom bound set on the map, so fitting the camera around close or single markers stops
     * at this level.
     */
    private static final float MAX_ZOOM = 15f;
    /**
     * Zoom applied when a search returns no dealers and the camera is only centred on the search
     * origin.
     */
    private static final float DEFAULT_ZOOM = 12f;
    /**
     * Read in onCreate; when true, pressing a row's dealer button returns that dealer as the
     * activity result instead of saving it for the active role.
     */
    public static final String EXTRA_SELECT_DEALER_MODE = "DealerLocatorActivity.EXTRA_SELECT_DEALER_MODE";
    /**
     * Key under which the chosen dealer's id is put in the result intent.
     */
    public static final String EXTRA_DEALER = "DealerLocatorActivity.EXTRA_DEALER";

    @BindView(R.id.dealer_locator_map_text_search_input)
    EditText mSearchInput;

    @BindView(R.id.dealer_locator_search_description_image)
    ImageView mDealerLocatorSearchDescriptionImage;

    @BindView(R.id.dealer_locator_details)
    ConstraintLayout mDealerLocatorDetails;

    @BindView(R.id.dealer_locator_dealer_list)
    RecyclerView mDealerListView;

    @BindView(R.id.dealer_locator_search_description)
    TextView mDealerLocatorSearchDescription;

    @BindView(R.id.dealer_progress)
    View mDealerProgressView;

    @BindView(R.id.dealer_locator_map_controls)
    ConstraintLayout mDealerLocatorMapControls;

    /**
     * Its dealerList is written directly by the network callbacks and read by drawDealerMarkers,
     * so rows and markers share one source and one numbering.
     */
    DealerListAdapter mDealerListAdapter;
    UserViewModel viewModel;

    private MapFragment mMapView;
    private GoogleMap mGoogleMap;
    private Geocoder mGeocoder;

    /**
     * Origin of the latest search, set by geocoding or location lookup; also the point the camera
     * centres on when no dealers come back.
     */
    private double mCurrentLatitude;
    private double mCurrentLongitude;
    private boolean mSelectDealerMode;
    /**
     * Index shared by dealerLocatorOptions and the radius int array, so both must keep the same
     * length and order; sitting on the last index is what turns on the automatic radius choice in
     * getMinimumPopulatedDealerLocations.
     */
    private int selectedDealerRadiusIndex;
    /**
     * Dealer id of the user's active role, set by subscribeUi; the row whose dealer has this id
     * shows the highlighted, disabled button.
     */
    private Integer currentPreferredDealerId;
    private boolean inDealerMode;

    /**
     * Dealer of the last row action, kept so makePhoneCall can run again for it once the phone
     * permission is granted.
     */
    private Dealer selectedDealer;

    /**
     * Stays false until the first minimum search succeeds or fails, or a text search finds no
     * place; while false, updateDealers sends no radius search.
     */
    private boolean finishedSelectingDealer = false;
    /**
     * Labels built in onCreate, one per radius in the resource int array and in the same order.
     */
    private List<String> dealerLocatorOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_locator);

        // The view model supplies the observed user and dealer mode, and stores a dealer for the
        // active role.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        // Binding must come before any bound view field is touched below.
        ButterKnife.bind(this);

        mSelectDealerMode = getIntent().getBooleanExtra(EXTRA_SELECT_DEALER_MODE, false);
        mDealerListView.setFocusable(false);
        // The map arrives later through onMapReady, so a search started here can return before any
        // map exists and then draws no markers.
        mMapView = (MapFragment) getFragmentManager().findFragmentById(R.id.dealer_locator_map);
        mMapView.getMapAsync(this);
        mGeocoder = new Geocoder(this);

        User user = UserRepository.getSharedInstance().getMyUserSync();
        // Units default to metric when no user is stored, the same default the dealer requests
        // use.
        boolean metric = user == null || user.getMetric();

        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
                R.array.find_a_dealer_screen_search_items, android.R.layout.simple_spinner_item);

        // TODO: This should probably be done upon load from dealers
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Each radius becomes a label through the format string; for example a radius of 25 for a
        // metric user is formatted with 25 and KM.
        int[] nearbyDealerRadii = getResources().getIntArray(R.array.find_a_dealer_screen_search_items);
        String[] nearbyDealerOptions = new String[nearbyDealerRadii.length];
        for (int i = 0; i < nearbyDealerOptions.length; i++) {
            nearbyDealerOptions[i] = String.format(
                    getResources().getString(R.string.find_a_dealer_screen_spinner_search_radius_option),
                    nearbyDealerRadii[i], metric ? "KM" : "MI");
        }
        dealerLocatorOptions.addAll(Arrays.asList(nearbyDealerOptions));

        // Starting on the last option makes getMinimumPopulatedDealerLocations choose the smallest
        // useful radius itself; the label is overwritten when that search returns.
        mDealerLocatorSearchDescription
                .setText(dealerLocatorOptions.get(dealerLocatorOptions.size()-1));
        selectedDealerRadiusIndex = dealerLocatorOptions.size()-1;

        // The done action, or an action the keyboard leaves unspecified, runs a text search with
        // the chosen radius and is consumed; other actions pass on.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                searchForDealers(false);
                return true;// consume.
            }
            return false; // pass on to other listeners.
        });

        // These two listeners only log focus changes.
        mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.d(TAG,Boolean.toString(b));
            }
        });

        findViewById(R.id.dealer_locator_map_text_search).setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        Log.d(TAG,Boolean.toString(b));
                    }
                });

        // The adapter must exist before the first search, since the search callback writes into
        // its list.
        mDealerListView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mDealerListAdapter = new DealerLocatorActivity.DealerListAdapter(this);
        mDealerListView.setAdapter(mDealerListAdapter);
        ViewCompat.setNestedScrollingEnabled(mDealerListView, false);
        // The first search asks for the minimum populated radius; subscribeUi then observes the
        // user so rows can mark the preferred dealer.
        searchForDealers(true);
        subscribeUi();
    }

    @Override
    protected void onResume (){
        super.onResume();
        // Runs on every resume, including right after onCreate; until finishedSelectingDealer is
        // set, updateDealers sends nothing for this call, so no request goes out before the first
        // search has ended.
        searchForDealers(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_ENABLE_LOCATION: {
                // Location was requested as fine then coarse, so a grant of either one re-runs the
                // search, repeating the minimum search only if the first one never finished.
                if (grantResults.length > 0
                        && ((grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    searchForDealers(!finishedSelectingDealer);
                }
                break;
            }
            case REQUEST_PHONE_CALL: {
                // selectedDealer was stored by makePhoneCall before it asked for the permission,
                // so the call resumes for the same dealer.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makePhoneCall(selectedDealer);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Swaps the map controls and dealer details for the progress view, or back; each view's
     * visibility is set before its alpha fade and set again when the fade ends.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mDealerLocatorMapControls.setVisibility(show ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
        mDealerLocatorMapControls.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDealerLocatorMapControls.setVisibility(show ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
            }
        });

        mDealerLocatorDetails.setVisibility(show ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
        mDealerLocatorDetails.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDealerLocatorDetails.setVisibility(show ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE);
            }
        });

        mDealerProgressView.setVisibility(show ? ConstraintLayout.VISIBLE : ConstraintLayout.GONE);
        mDealerProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDealerProgressView.setVisibility(show ? ConstraintLayout.VISIBLE : ConstraintLayout.GONE);
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap map) {
        mGoogleMap = map;
        mGoogleMap.setMaxZoomPreference(MAX_ZOOM);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(DEFAULT_LOCATION));
        // Scroll gestures are off, so the camera is placed by drawDealerMarkers rather than by
        // panning.
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
    }

    /**
     * Reselects the index whose label matches the shown text, then opens a single-choice dialog
     * with it checked; any dismissal, including cancel, calls searchForDealers(false), which
     * fetches with the chosen radius once the first search has ended.
     */
    @OnClick(R.id.dealer_locator_search_description) public void dealerLocatorSearchDescriptionPressed() {
        for (int i = 0; i < dealerLocatorOptions.size(); i++) {
            String option = dealerLocatorOptions.get(i);
            if (mDealerLocatorSearchDescription.getText().equals(option)) {
                selectedDealerRadiusIndex = i;
            }
        }

        new AlertDialog.Builder(this)
                .setOnDismissListener(dialog -> searchForDealers(false))
                .setSingleChoiceItems(dealerLocatorOptions.toArray(new CharSequence[0]),
                        selectedDealerRadiusIndex, (dialog, which) -> {
                            // Label and index are updated together before dismiss, so the search
                            // run by the dismiss listener reads the new radius.
                            mDealerLocatorSearchDescription.setText(dealerLocatorOptions.get(which));
                            selectedDealerRadiusIndex = which;
                            dialog.dismiss();
                        })
                .create()
                .show();
    }

    /**
     * populateMinimum picks the request in updateDealers: true lets the response choose the
     * radius, false uses the selected one.
     */
    protected void searchForDealers(Boolean populateMinimum) {

        // A typed query takes precedence over the device position and is geocoded to at most one
        // place, whose coordinates become the origin.
        if (!mSearchInput.getText().toString().isEmpty()) {
            List<Address> searchResult = new ArrayList<>();
            try {
                searchResult = mGeocoder.getFromLocationName(
                        mSearchInput.getText().toString(), 1);
            } catch (IOException e){
                Log.d(TAG, "Could not connect with geocoder.");
            }

            // No match, including a geocoder I/O failure that leaves the list empty, ends here
            // without a request and keeps the previous origin; it also ends the first-search phase
            // so later radius searches are allowed.
            if (searchResult.size() == 0) {
                if (!finishedSelectingDealer) {
                    finishedSelectingDealer = true;
                    mDealerListView.setVisibility(RecyclerView.VISIBLE);
                }
                return;
            } else {
                mCurrentLatitude = searchResult.get(0).getLatitude();
                mCurrentLongitude = searchResult.get(0).getLongitude();
            }

        } else {
            // Permission is requested only when both location permissions are missing; the request
            // does not block, so this call carries on with whatever access is already granted, and
            // onRequestPermissionsResult searches again after a grant.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_ENABLE_LOCATION);
            }

            LocationManager locationManager = (LocationManager) this.getSystemService(
                    Context.LOCATION_SERVICE);
            try {
                boolean gpsEnabled = locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER);
                boolean networkEnabled = locationManager.isProviderEnabled(
                        LocationManager.NETWORK_PROVIDER);

                // GPS is read only with fine permission, the network provider is the fallback, and
                // the default origin is used when neither returns a position.
                Location location = null;
                if (gpsEnabled && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    location = locationManager.getLastKnownLocation(
                            LocationManager.GPS_PROVIDER);
                }
                if (location == null && networkEnabled) {
                    location = locationManager.getLastKnownLocation(
                            LocationManager.NETWORK_PROVIDER);
                }

                if (location != null) {
                    mCurrentLatitude = location.getLatitude();
                    mCurrentLongitude = location.getLongitude();
                } else {
                    mCurrentLatitude = DEFAULT_LATITUDE;
                    mCurrentLongitude = DEFAULT_LONGITUDE;
                }
            } catch (SecurityException e) {
                // A SecurityException leaves the previous origin unchanged and the search still
                // goes on to update.
                Log.d(TAG, "Location permissions not active.");
            }
        }

        hideSoftKeyboard();
        // Both paths that reach here send a request from mCurrentLatitude and mCurrentLongitude.
        updateDealers(mCurrentLatitude, mCurrentLongitude, populateMinimum);
    }

    private void updateDealers(Double latitude, Double longitude, Boolean populateMinimum) {
        // In radius mode nothing is sent before finishedSelectingDealer is set; the radius comes
        // from the same index as the shown label, with units KM unless the user is non-metric.
        if (populateMinimum) {
            getMinimumPopulatedDealerLocations(latitude, longitude);
        } else {
            if (finishedSelectingDealer) {
                int radius = getResources().getIntArray(
                        R.array.find_a_dealer_screen_search_items)[selectedDealerRadiusIndex];
                User user = UserRepository.getSharedInstance().getMyUserSync();
                String units = "KM";
                if (user != null && !user.getMetric()) {
                    units = "MI";
                }
                getDealerLocationsByRadius(latitude, longitude, radius, units);
            }
        }
    }

    private void getMinimumPopulatedDealerLocations(Double latitude, Double longitude) {
        // The request uses the radius at the selected index, which on the first call is the last
        // option, and the response is then narrowed locally.
        showProgress(true);
        final int dealerOptionsCount = dealerLocatorOptions.size();
        int radius = getResources().getIntArray(
                R.array.find_a_dealer_screen_search_items)[selectedDealerRadiusIndex];
        User user = UserRepository.getSharedInstance().getMyUserSync();
        String units = "KM";
        if (user != null && !user.getMetric()) {
            units = "MI";
        }
        PawlApp.getClient().getDealerLocations(
                latitude, longitude, radius, units,
                10,
                new DefaultCallback<List<Dealer>>() {
            @Override
            public void onSuccess(Call<List<Dealer>> call, Response<List<Dealer>> response) {
                // Progress is hidden first on both success and error, so the controls come back
                // whatever the result.
                showProgress(false);
                List<Dealer> results = response.body();
                List<Dealer> minimumPopulatedDealerList = new ArrayList<>();

                if (results != null) {
                    // TODO: This steps through every search result for every size iteration.
                    // If this list becomes long, we'll need to optimize for a single loop through
                    // results.
                    for (int searchSizeIndex = 0; searchSizeIndex < dealerOptionsCount; searchSizeIndex++) {
                        // The scan only runs while the last option is selected. Once a radius
                        // holds at least two dealers its index replaces the last one, so later
                        // passes skip and the smallest such radius wins. Example with radii 5, 10,
                        // 25 and distances 3, 8, 12: radius 5 holds one, radius 10 holds two (3
                        // and 8), so index 1 is chosen and those two dealers are listed.
                        if (selectedDealerRadiusIndex == dealerOptionsCount - 1) {
                            int searchSize = getResources().getIntArray(
                                    R.array.find_a_dealer_screen_search_items)[searchSizeIndex];
                            List<Dealer> dealersInSelectedRadius = new ArrayList<>();
                            int totalDealersInRadiusCount = 0;

                            for (int resultIndex = 0; resultIndex < results.size(); resultIndex++) {
                                // Distance arrives as a string and is compared strictly, so a
                                // dealer exactly at the radius is left out.
                                if (Float.parseFloat(results.get(resultIndex).getDistance()) < searchSize) {
                                    dealersInSelectedRadius.add(results.get(resultIndex));
                                    totalDealersInRadiusCount++;
                                }
                            }

                            // If no radius reaches two dealers, the last option stays selected and
                            // no dealers are listed.
                            if (totalDealersInRadiusCount >= 2) {
                                selectedDealerRadiusIndex = searchSizeIndex;
                                minimumPopulatedDealerList = dealersInSelectedRadius;
                            }
                        }
                    }
                }

                // The label follows the index the scan chose; setting finishedSelectingDealer
                // below opens later radius searches.
                mDealerLocatorSearchDescription
                        .setText(dealerLocatorOptions.get(selectedDealerRadiusIndex));
                mDealerListAdapter.dealerList.clear();
                mDealerListAdapter.dealerList.addAll(minimumPopulatedDealerList);
                finishedSelectingDealer = true;
                mDealerLocatorSearchDescription.setVisibility(TextView.VISIBLE);
                mDealerLocatorSearchDescriptionImage.setVisibility(ImageView.VISIBLE);
                mDealerListView.setVisibility(RecyclerView.VISIBLE);
                // Markers are drawn from the adapter list, so it is refilled first and marker
                // numbers match the row flags.
                drawDealerMarkers();
                mDealerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                showProgress(false);
                Toast.makeText(DealerLocatorActivity.this,
                        R.string.find_a_dealer_screen_no_response_list_placeholder,
                        Toast.LENGTH_SHORT).show();
                // A failed first search still ends the first-search phase, so the user can search
                // again through the radius picker or text box.
                finishedSelectingDealer = true;
                mDealerLocatorSearchDescription.setVisibility(TextView.VISIBLE);
                mDealerLocatorSearchDescriptionImage.setVisibility(ImageView.VISIBLE);
                mDealerListView.setVisibility(RecyclerView.VISIBLE);
                Log.d(TAG, "Could not retrieve dealer locations from " +
                        "Acme environment");
            }
        });
    }

    /**
     * Replaces the list wholesale with the response for a fixed radius; unlike the first search,
     * no dealer count is checked.
     */
    private void getDealerLocationsByRadius(Double latitude, Double longitude,
                                            Integer radius, String units) {
        showProgress(true);
        PawlApp.getClient().getDealerLocations(
                latitude, longitude,radius, units,
                10,
                new DefaultCallback<List<Dealer>>() {
            @Override
            public void onSuccess(Call<List<Dealer>> call, Response<List<Dealer>> response) {
                showProgress(false);
                mDealerListAdapter.dealerList.clear();
                mDealerListAdapter.dealerList.addAll(response.body());
                drawDealerMarkers();
                mDealerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                showProgress(false);
                Toast.makeText(DealerLocatorActivity.this,
                R.string.find_a_dealer_screen_no_response_list_placeholder,
                    Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Could not retrieve dealer locations from " +
                        "Acme environment");
            }
        });
    }

    /**
     * Markers take numbered flags by list position plus one, the same numbering rows get in
     * populateViewHolder.
     */
    private void drawDealerMarkers() {
        if (mGoogleMap == null) {
            // Map isn't ready
            return;
        }

        // Clearing first drops the markers of the previous result.
        mGoogleMap.clear();
        int dealerCount = mDealerListAdapter.dealerList.size();
        if (dealerCount == 0) {
            // If there are no dealer list results, return
            // TODO: Display 'no dealers found' message

            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(mCurrentLatitude, mCurrentLongitude)));
            // With no dealers the camera only recentres on the search origin at DEFAULT_ZOOM.
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));

            return;
        }

        ArrayList<LatLng> dealerMarkers = new ArrayList<LatLng>();

        for (int iterator = 0; iterator < mDealerListAdapter.dealerList.size(); iterator++) {
            // TODO: Switch to using LiveData
            Dealer dealer = (Dealer) mDealerListAdapter.dealerList.get(iterator);

            LatLng marker =
                    new LatLng(dealer.getLatitude(), dealer.getLongitude());
            dealerMarkers.add(marker);
            // For example the third dealer (iterator 2) gets flag 3; from the tenth dealer on, the
            // plain flag is used.
            Bitmap bmp = BitmapFactory.decodeResource(
                    getResources(), getDealerDrawableId(iterator+1));

            mGoogleMap.addMarker(new MarkerOptions()
                    .position(marker)
                    .title(dealer.getTitle())
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp)));
        }

        LatLngBounds MARKER_BOUNDS = MapUtils.buildBounds(dealerMarkers);

        final LatLngBounds mapBounds = MARKER_BOUNDS;
        // Fitting waits for the map load callback; the 100 pixel padding keeps edge markers inside
        // the view, and an IllegalArgumentException from the bounds is logged rather than thrown.
        mGoogleMap.setOnMapLoadedCallback(() -> {
            try{
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mapBounds,
                        100));
            } catch (IllegalArgumentException e) {
                Log.e(TAG,"Unable to zoom to fit. LatLngBounds are invalid.");
            }

        });
    }

    /**
     * Opens a map app at the dealer's coordinates; a missing address is only logged. Example:
     * coordinates 1.5, 2.5 and address 1 Main St give geo:1.5,2.5?q=1%20Main%20St.
     */
    public void openInMaps(Dealer dealer) {
        selectedDealer = dealer;
        if (dealer.getAddress() == null || dealer.getAddress().isEmpty()) {
            Log.d(TAG, "Dealer has no address to navigate to.");
        }

        try{
            Intent geoIntent = new Intent(Intent.ACTION_VIEW);
            // The coordinates place the pin and q, when present, carries the dealer's address as
            // the search text.
            geoIntent.setData(Uri.parse("geo:" + dealer.getLatitude()+","+
                    dealer.getLongitude()+ (dealer.getAddress() == null ? ""
                    : "?q=" + Uri.encode(dealer.getAddress()))));
            startActivity(geoIntent);
        } catch (ActivityNotFoundException e) {
            // startActivity throws when no app handles the intent, and the user gets a toast
            // instead.
            Toast.makeText(getApplicationContext(),
                    getResources().getText(R.string.missing_map_client),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the address goes in
     * EXTRA_EMAIL as a one-item array.
     */
    public void sendEmail(Dealer dealer){
        selectedDealer = dealer;
        if (dealer.getEmail() == null || dealer.getEmail().isEmpty()) {
            Log.d(TAG, "Dealer has no email.");
        }

        try{
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{dealer.getEmail()});

            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    getResources().getText(R.string.missing_email_client),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the dealer before the permission check so onRequestPermissionsResult can redo the
     * call after a grant.
     */
    public void makePhoneCall(Dealer dealer){
        selectedDealer = dealer;
        if (dealer.getPhone() == null || dealer.getPhone().isEmpty()) {
            Log.d(TAG, "Dealer has no number to call.");
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_PHONE_CALL);
        } else {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            Log.d(TAG, dealer.getPhone().replaceAll("([^0-9]+)", ""));
            // Every character outside 0-9 is stripped before dialing; for example (555) 123-4567
            // dials 5551234567.
            phoneIntent.setData(Uri.parse("tel:" + dealer.getPhone()
                    .replaceAll("([^0-9]+)", "")));
            startActivity(phoneIntent);
        }


    }

    /**
     * Opens the dealer's website by handing its URL to a viewing app.
     */
    public void goToDealerWebsite(Dealer dealer){
        selectedDealer = dealer;
        if (dealer.getWebsiteUrl() == null || dealer.getWebsiteUrl().isEmpty()) {
            Log.d(TAG, "Dealer has no website to visit.");
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(dealer.getWebsiteUrl()));
        startActivity(browserIntent);
    }

    /**
     * Subscribe to the {@link UserViewModel}
     */
    private void subscribeUi() {


        // Each user change updates the preferred dealer id and mode, then rebinds every row so
        // populateViewHolder can move the highlight; with no user or no active role, no dealer is
        // preferred.
        viewModel.getUser().observe(this, user -> {
            if (user != null && user.getActiveRole() != null) {
                inDealerMode = user.inDealerMode();
                currentPreferredDealerId = user.getActiveRole().getDealerId();
            } else {
                currentPreferredDealerId = null;
                inDealerMode = false;
            }

            mDealerListView.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Maps a 1-based list position to a numbered flag; positions 1 to 9 have their own flag, and
     * any other value, such as 10 or 0, gets the plain flag.
     */
    private int getDealerDrawableId(int index) {
        switch (index) {
            case 1:
                return R.drawable.flag_icon_black_1;
            case 2:
                return R.drawable.flag_icon_black_2;
            case 3:
                return R.drawable.flag_icon_black_3;
            case 4:
                return R.drawable.flag_icon_black_4;
            case 5:
                return R.drawable.flag_icon_black_5;
            case 6:
                return R.drawable.flag_icon_black_6;
            case 7:
                return R.drawable.flag_icon_black_7;
            case 8:
                return R.drawable.flag_icon_black_8;
            case 9:
                return R.drawable.flag_icon_black_9;
            default:
                return R.drawable.flag_icon_black;
        }
    }

    /**
     * Rows list dealers or, when the list is empty, a single placeholder row; the activity's
     * callbacks write dealerList directly and then notify.
     */
    private class DealerListAdapter extends RecyclerView.Adapter<DealerListAdapter.ViewHolder> {

        Context mContext;
        private LayoutInflater mInflater;
        /**
         * Typed as Object, but the activity adds only Dealer lists, and binding casts entries back
         * to Dealer.
         */
        private List<Object> dealerList;

        private static final int TYPE_DEALER_ITEM = 0;
        private static final int TYPE_NO_DEALERS = 1;

        /**
         * Returned by the replacement lookups when no field can take the missing field's place.
         */
        private final static int INVALID_DEALER_LAYOUT_ID = -1;

        /**
         * Holder whose button currently shows the highlighted, disabled state; setPreferred resets
         * the old one before taking a new one, so at most one is highlighted.
         */
        private ViewHolder preferred;

        DealerListAdapter(Context context) {
            mContext = context;
            this.dealerList = new ArrayList<>();
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * An empty list still reports one item so the placeholder row gets bound.
         */
        @Override
        public int getItemCount() {
            if (dealerList.size() == 0) {
                return 1;
            }
            return dealerList.size();
        }

        /**
         * Returns null for the placeholder position, which getItemViewType and onBindViewHolder
         * treat as no dealer.
         */
        private Object getItem(int position) {
            if (dealerList.size() == 0) {
                return null;
            }
            return dealerList.get(position);
        }

        @NonNull
        @Override
        public DealerLocatorActivity.DealerListAdapter.ViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent, int viewType) {
            // Placeholder rows use the header layout, whose holder has only a title.
            boolean isDealerViewType = viewType == TYPE_DEALER_ITEM;

            View mItemView = isDealerViewType ? mInflater.inflate(
                    R.layout.list_row_dealer_item, parent, false) : mInflater.inflate(
                            R.layout.list_header_dealer_item, parent, false);
            return new DealerLocatorActivity.DealerListAdapter.ViewHolder(mItemView,
                    isDealerViewType);
        }

        @Override
        public void onBindViewHolder(@NonNull DealerLocatorActivity.DealerListAdapter.ViewHolder holder,
                                     int position) {
            // Recycled holders may carry fields removed or rewired by an earlier bind, so the
            // layout is restored before any field is filled.
            if (getItem(position) instanceof Dealer) {
                Dealer dealer = (Dealer)dealerList.get(position);
                restoreFieldLayout(holder);
                populateViewHolder(holder, dealer);

                // <editor-fold desc="Title Population Step -- This should always be present!">
                try{
                    holder.title.setText(dealer.getTitle());
                } catch (NullPointerException err) {
                    Log.e(TAG,"Missing title in resource");
                }
                // </editor-fold>

                // <editor-fold desc="Address Population Step">
                try {
                    // Display text takes precedence over the raw address; with neither present no
                    // exception is raised and the field is left as is.
                    boolean hasAddressDisplay = dealer.getAddressDisplay() != null
                            && !dealer.getAddressDisplay().equals("");
                    boolean hasAddressIdentifier = dealer.getAddress() != null
                            && !dealer.getAddress().equals("");

                    if(hasAddressDisplay) {
                        holder.address.setText(dealer.getAddressDisplay());
                        // An empty text is turned into a NullPointerException so empty values and
                        // null failures share the catch that closes the gap.
                        if (holder.address.getText().equals("")) {
                            throw new NullPointerException("No address provided");
                        }
                    } else if (hasAddressIdentifier) {
                        holder.address.setText(dealer.getAddress());
                        if (holder.address.getText().equals("")) {
                            throw new NullPointerException("No address provided");
                        }
                    }
                } catch (NullPointerException err) {
                    // The address row leaves the flow and the next present field is pulled up
                    // under the title by setupDynamicConstraintAdjustment.
                    setupDynamicConstraintAdjustment(dealer, "Missing address in resource",
                            R.id.dealer_list_row_address, holder.itemView);
                }
                // </editor-fold>

                // <editor-fold desc="Email Population Step">
                try{
                    holder.email.setText(dealer.getEmail());
                    if (holder.email.getText().equals("")) {
                        throw new NullPointerException("No email provided");
                    }
                } catch (NullPointerException err) {
                    setupDynamicConstraintAdjustment(dealer, "Missing email in resource",
                            R.id.dealer_list_row_email, holder.itemView);
                }
                // </editor-fold>

                // <editor-fold desc="Phone Population Step">
                try{
                    // The shown number goes through PhoneNumberUtils formatting, while the dial
                    // intent later uses only its digits.
                    holder.phone.setText(PhoneNumberUtils.formatNumber(dealer.getPhone()));
                    if (holder.phone.getText().equals("")) {
                        throw new NullPointerException("No phone number provided");
                    }
                } catch (NullPointerException err) {
                    // Handle missing phone number
                    setupDynamicConstraintAdjustment(dealer, "Missing phone in resource",
                            R.id.dealer_list_row_phone, holder.itemView);
                }
                // </editor-fold>

                // <editor-fold desc="Website URL Population Step">
                try{
                    holder.websiteURL.setText(dealer.getWebsiteUrl());
                    if (holder.websiteURL.getText().equals("")) {
                        throw new NullPointerException("No website URL provided");
                    }
                } catch (NullPointerException err) {
                    // Handle missing website URL
                    Log.d(TAG,"Missing website URL in resource");
                    // The website row is last, so instead of linking a field below, the nearest
                    // present field above becomes the layout's bottom and the website row is
                    // removed; for example with no phone but an email, the email row becomes the
                    // bottom.
                    ConstraintLayout topLayout = holder.itemView.findViewById(
                            R.id.dealer_resource_list_layout);
                    final int bottomLayoutReplacement = getEligibleBottomLayoutReplacementId(
                            dealer, R.id.dealer_list_row_website_url);

                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(topLayout);
                    constraintSet.clear(R.id.dealer_list_row_website_url);
                    constraintSet.connect(bottomLayoutReplacement, ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                    constraintSet.applyTo(topLayout);

                    topLayout.removeView(holder.itemView
                            .findViewById(R.id.dealer_list_row_website_url));

                }
                // </editor-fold>
            } else {
                // Placeholder row: the header title shows the no-dealers text.
                String errorMessage = getString(
                        R.string.find_a_dealer_screen_no_dealers_found_list_placeholder);
                holder.title.setText(errorMessage);
            }
        }

        @Override
        public int getItemViewType (int position) {
            return getItem(position) instanceof Dealer ?
                    TYPE_DEALER_ITEM : TYPE_NO_DEALERS;
        }


        /**
         * Closes the gap left by a missing field: with fields above and below it, the one below is
         * tied under the one above at the standard top margin; otherwise the missing field is
         * detached and removed. Example: a missing email with address and phone present puts the
         * phone's top under the address.
         */
        private void setupDynamicConstraintAdjustment (Dealer dealer, String errorLabel,
                                        int relevantField, View dealerListElement) {
            ConstraintLayout topLayout = dealerListElement.findViewById(R.id.dealer_resource_list_layout);
            Log.d(TAG, errorLabel);
            int bottomLayoutReplacement = getEligibleBottomLayoutReplacementId(dealer,
                    relevantField);
            int topLayoutReplacement = getEligibleTopLayoutReplacementId(dealer, relevantField);

            if (bottomLayoutReplacement != INVALID_DEALER_LAYOUT_ID
                    && topLayoutReplacement != INVALID_DEALER_LAYOUT_ID) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(topLayout);
                constraintSet.clear(relevantField, ConstraintSet.TOP);
                constraintSet.connect(topLayoutReplacement, ConstraintSet.TOP,
                        bottomLayoutReplacement, ConstraintSet.BOTTOM, getResources().
                                getDimensionPixelOffset(R.dimen.text_view_top_margin));
                constraintSet.applyTo(topLayout);
            } else {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(topLayout);
                constraintSet.clear(relevantField, ConstraintSet.TOP);
                constraintSet.applyTo(topLayout);
                topLayout.removeView(dealerListElement.findViewById(relevantField));
            }
        }

        private void restoreFieldLayout(ViewHolder holder) {
            ConstraintLayout topLayout = holder.itemView.findViewById(R.id.dealer_resource_list_layout);
            for (View field : new View[]{holder.address, holder.email, holder.phone,
                    holder.websiteURL}) {
                // A field with no parent was removed by a previous bind and is put back.
                if (field.getParent() == null) {
                    topLayout.addView(field);
                }
            }
            // Reapplying the creation-time constraints undoes any rewiring a previous bind made.
            holder.initialConstraints.applyTo(topLayout);
        }

        /**
         * Wires one dealer's row: flag number, button label and state, and click actions. The flag
         * uses the first list position whose title equals this dealer's, so dealers sharing a
         * title share a flag.
         */
        private void populateViewHolder(ViewHolder holder, Dealer dealer) {

            int resPosition = Integer.MAX_VALUE;
            for (int iterator = 0; iterator < dealerList.size()
                    && resPosition == Integer.MAX_VALUE; iterator++) {
                if (((Dealer) dealerList.get(iterator)).getTitle().equals(dealer.getTitle())) {
                    resPosition = iterator;
                }
            }

            // Set Button Labels
            if (mSelectDealerMode || (viewModel.getDealerMode() != null
                    && viewModel.getDealerMode().getValue())) {
                // Select mode or the view model's dealer mode relabels the button for choosing an
                // employer dealer.
                holder.getPreferredDealers.setText(
                        R.string.find_a_dealer_list_dealer_set_employer_dealer_button);
            }

            // A recycled holder that was highlighted but now shows another dealer is reset to the
            // normal look and the highlight reference is dropped, so only the matching row stays
            // highlighted.
            if (currentPreferredDealerId != null && currentPreferredDealerId.equals(dealer.getId())) {
                setPreferred(holder);
            } else if (preferred == holder) {
                holder.getPreferredDealers.setBackgroundColor(
                        getResources().getColor(R.color.invertedBackgroundColor));
                holder.getPreferredDealers.setTextColor(
                        getResources().getColor(R.color.invertedTextColor));
                if (!(mSelectDealerMode || (viewModel.getDealerMode() != null
                        && viewModel.getDealerMode().getValue()))) {
                    holder.getPreferredDealers.setText(
                            R.string.find_a_dealer_list_dealer_set_preferred_dealer_button);
                }
                holder.getPreferredDealers.setEnabled(true);
                preferred = null;
            }

            // Configure flag icon
            if (resPosition != Integer.MAX_VALUE) {
                // resPosition is 0-based, hence the plus one to match marker numbering.
                holder.icon.setImageDrawable(getResources().getDrawable(
                        getDealerDrawableId(resPosition+1)));
            }

            // Button Action Populations
            holder.address.setOnClickListener(view -> openInMaps(dealer));
            holder.email.setOnClickListener(view -> sendEmail(dealer));
            holder.phone.setOnClickListener(view -> makePhoneCall(dealer));
            holder.websiteURL.setOnClickListener(view -> goToDealerWebsite(dealer));
            // In select mode the dealer id goes back to the caller and the activity ends;
            // otherwise it is saved for the active role. Either way the row is highlighted at
            // once, ahead of the observer's update.
            holder.getPreferredDealers.setOnClickListener(view -> {
                Log.d(TAG,"Clicked on dealer.");
                Intent viewIntent = new Intent();
                viewIntent.putExtra(EXTRA_DEALER, dealer.getId());

                if (mSelectDealerMode) {
                    setResult(RESULT_OK, viewIntent);
                    finish();
                } else {
                    viewModel.setDealerForActiveRole(dealer.getId());
                }

                setPreferred(holder);
            });
            holder.getDirections.setOnClickListener(view -> openInMaps(dealer));

        }

        /**
         * Moves the highlight: the old holder's button gets normal colours, its set label and is
         * enabled again; the new holder's button gets the current label and highlight colours and
         * is disabled so it cannot be pressed again.
         */
        private void setPreferred (ViewHolder currentHolder) {
            if (preferred != null) {
                preferred.getPreferredDealers.setBackgroundColor(
                        getResources().getColor(R.color.invertedBackgroundColor));
                preferred.getPreferredDealers.setTextColor(
                        getResources().getColor(R.color.invertedTextColor));
                if (mSelectDealerMode || (viewModel.getDealerMode().getValue() != null
                        && viewModel.getDealerMode().getValue())) {
                    preferred.getPreferredDealers.setText(
                            R.string.find_a_dealer_list_dealer_set_employer_dealer_button);
                } else {
                    preferred.getPreferredDealers.setText(
                            R.string.find_a_dealer_list_dealer_set_preferred_dealer_button);
                }

                preferred.getPreferredDealers.setEnabled(true);
            }

            if (mSelectDealerMode || (viewModel.getDealerMode().getValue() != null
                    && viewModel.getDealerMode().getValue())) {
                currentHolder.getPreferredDealers.setText(
                        R.string.find_a_dealer_list_dealer_current_employer_dealer_button);
            } else {
                currentHolder.getPreferredDealers.setText(
                        R.string.find_a_dealer_list_dealer_current_preferred_dealer_button);
            }

            currentHolder.getPreferredDealers.setBackgroundColor(
                    getResources().getColor(R.color.actionTextColor));
            currentHolder.getPreferredDealers.setTextColor(
                    getResources().getColor(R.color.regularTextColor));
            currentHolder.getPreferredDealers.setEnabled(false);

            preferred = currentHolder;
        }

        /**
         * Finds the nearest present field above a missing one, in title, address, email, phone
         * order, as the new anchor; for example a missing phone with no email but an address gives
         * the address row. A dealer with no title, or any other field id, gives the invalid id.
         */
        private int getEligibleBottomLayoutReplacementId(Dealer dealer, int inaccessibleFieldId) {
            boolean hasTitle = dealer.getTitle() != null && !dealer.getTitle().equals("");
            boolean hasAddressDisplay = dealer.getAddressDisplay() != null && !dealer.getAddressDisplay().equals("");
            boolean hasAddressIdentifier = dealer.getAddress() != null && !dealer.getAddress().equals("");
            boolean hasEmail = dealer.getEmail() != null && !dealer.getEmail().equals("");
            boolean hasPhone = dealer.getPhone() != null && !dealer.getPhone().equals("");

            if (!hasTitle) {
                // We should always have a title, but if not, there is no working layout configuration
                return INVALID_DEALER_LAYOUT_ID;
            }

            switch (inaccessibleFieldId) {
                case R.id.dealer_list_row_address:
                    return R.id.dealer_list_row_title;
                case R.id.dealer_list_row_email:
                    if (hasAddressDisplay || hasAddressIdentifier) {
                        return R.id.dealer_list_row_address;
                    } else {
                        return R.id.dealer_list_row_title;
                    }
                case R.id.dealer_list_row_phone:
                    if (hasEmail) {
                        return R.id.dealer_list_row_email;
                    } else if (hasAddressDisplay || hasAddressIdentifier) {
                        return R.id.dealer_list_row_address;
                    } else {
                        return R.id.dealer_list_row_title;
                    }
                case R.id.dealer_list_row_website_url:
                    if (hasPhone) {
                        return R.id.dealer_list_row_phone;
                    } else if (hasEmail) {
                        return R.id.dealer_list_row_email;
                    } else if (hasAddressDisplay || hasAddressIdentifier) {
                        return R.id.dealer_list_row_address;
                    } else {
                        return R.id.dealer_list_row_title;
                    }
            }
            return INVALID_DEALER_LAYOUT_ID;
        }

        /**
         * Finds the nearest present field below a missing one; for example a missing address with
         * no email but a phone fails the address case, falls into the email case and returns the
         * phone row.
         */
        private int getEligibleTopLayoutReplacementId(Dealer dealer, int inaccessibleFieldId) {
            boolean hasTitle = dealer.getTitle() != null && !dealer.getTitle().equals("");
            boolean hasAddressDisplay = dealer.getAddressDisplay() != null && !dealer.getAddressDisplay().equals("");
            boolean hasAddressIdentifier = dealer.getAddress() != null && !dealer.getAddress().equals("");
            boolean hasEmail = dealer.getEmail() != null && !dealer.getEmail().equals("");
            boolean hasPhone = dealer.getPhone() != null && !dealer.getPhone().equals("");
            boolean hasWebsiteUrl = dealer.getWebsiteUrl() != null && !dealer.getWebsiteUrl().equals("");

            if (!hasTitle) {
                return INVALID_DEALER_LAYOUT_ID;
            }

            // Each case falls through to the fields below the missing one
            switch (inaccessibleFieldId) {
                case R.id.dealer_list_row_title:
                    if (hasAddressDisplay || hasAddressIdentifier) {
                        return R.id.dealer_list_row_address;
                    } else if (hasEmail) {
                        return R.id.dealer_list_row_email;
                    } else if (hasPhone) {
                        return R.id.dealer_list_row_phone;
                    } else if (hasWebsiteUrl) {
                        return R.id.dealer_list_row_website_url;
                    }
                case R.id.dealer_list_row_address:
                    if (hasEmail) {
                        return R.id.dealer_list_row_email;
                    }
                case R.id.dealer_list_row_email:
                    if (hasPhone) {
                        return R.id.dealer_list_row_phone;
                    }
                case R.id.dealer_list_row_phone:
                    if (hasWebsiteUrl) {
                        return R.id.dealer_list_row_website_url;
                    }
            }
            return INVALID_DEALER_LAYOUT_ID;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        /**
         * One holder type serves both layouts; for the placeholder only the title is looked up, so
         * the other fields stay null there.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView address;
            TextView email;
            TextView phone;
            TextView websiteURL;
            Button getPreferredDealers;
            Button getDirections;
            ImageView icon;
            ConstraintSet initialConstraints;

            ViewHolder(View itemView, boolean dealerViewHolder) {
                super(itemView);
                if (dealerViewHolder) {
                    icon = itemView.findViewById(R.id.dealer_list_row_icon);
                    title = itemView.findViewById(R.id.dealer_list_row_title);
                    address = itemView.findViewById(R.id.dealer_list_row_address);
                    email = itemView.findViewById(R.id.dealer_list_row_email);
                    phone = itemView.findViewById(R.id.dealer_list_row_phone);
                    websiteURL = itemView.findViewById(R.id.dealer_list_row_website_url);
                    getPreferredDealers = itemView.findViewById(R.id.dealer_list_row_preferred_dealer_button);
                    getDirections = itemView.findViewById(R.id.dealer_list_row_directions_button);
                    // Snapshot of the row's constraints taken before any bind changes them;
                    // restoreFieldLayout reapplies it on every rebind.
                    initialConstraints = new ConstraintSet();
                    initialConstraints.clone((ConstraintLayout) itemView.findViewById(
                            R.id.dealer_resource_list_layout));
                } else {
                    title = itemView.findViewById(R.id.list_header_dealer_item_title);
                }
            }
        }
    }
}
