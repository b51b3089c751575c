/*
 * Drives a Bluetooth sensor pairing screen that first shows a looping welcome video and then a
 * list of discovered devices. The host activity must implement OnPairSensorOptionSelected and
 * OnDeviceSelectedListener. It feeds scan results in through addBleDevice and resetList, and
 * receives device taps plus the retry, manual entry and help actions. A Handler timer, started in
 * onResume or when the welcome is shown again, sets welcomeTimeout after five seconds. The welcome
 * is swapped for the list only once that timeout has passed and at least one device is listed,
 * whichever comes last. The video plays on the TextureView's SurfaceTexture, and the last texture
 * is kept so toggleWelcome can restart playback.
 */
package com.brilezo.app.activity;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.R;
import com.brilezo.app.activity.listeners.OnPairSensorOptionSelected;
import com.polidea.rxandroidble2.RxBleDevice;

import java.util.ArrayList;

public class PairSensorFragment extends Fragment implements PawlFragment {

    /**
     * Implemented by the host to receive the device tapped in the list.
     */
    public interface OnDeviceSelectedListener {
        public void onDeviceSelected(RxBleDevice device);
    }

    private static final String TAG = PairSensorFragment.class.getSimpleName();

    /**
     * Bundle key for whether the manual entry option is shown; a missing value is read as true.
     */
    private static final String ARG_MANUAL_OPTION = "has_manual_option";

    // Delay the dismissal of the welcome screen by 5 seconds unless the
    // welcome screen is dismissed before.
    private static final long WELCOME_SCREEN_DISMISS_DELAY_IN_MS = 5000;

    private OnPairSensorOptionSelected optionListener;
    private OnDeviceSelectedListener deviceListener;

    protected LeDeviceListAdapter leDeviceListAdapter = null;

    private boolean hasManualOption = true;

    @BindView(R.id.pair_sensor_welcome_video)
    TextureView welcomeVideo;

    @BindView(R.id.pair_sensor_device_list_container)
    View listContainer;

    @BindView(R.id.pair_sensor_device_list)
    ListView deviceList;

    @BindView(R.id.pair_sensor_welcome_container)
    View welcomeContainer;

    @BindView(R.id.pair_sensor_manual_option_group)
    Group welcomeManualOptionGroup;

    @BindView(R.id.pair_sensor_option_manual)
    TextView listManualOption;

    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    private Surface videoSurface;

    private Handler handler;
    /**
     * Set once the dismiss delay has passed. It is cleared in onPause and when the welcome is
     * shown again, so a device arriving before then leaves the welcome visible.
     */
    private boolean welcomeTimeout = false;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment PairSensorFragment.
     */
    public static PairSensorFragment newInstance(@NonNull Boolean hasManualOption) {
        PairSensorFragment fragment = new PairSensorFragment();
        Bundle bundle = new Bundle();

        // Kept in the arguments bundle so the value survives the system recreating the fragment.
        bundle.putBoolean(ARG_MANUAL_OPTION, hasManualOption);
        fragment.setArguments(bundle);
        return fragment;
    }

    public PairSensorFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnPairSensorOptionSelected) {
            optionListener = (OnPairSensorOptionSelected) context;
        } else {
            // A host without this callback fails at attach time instead of on the first tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnPairSensorOptionSelected");
        }

        if (context instanceof OnDeviceSelectedListener) {
            deviceListener = (OnDeviceSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDeviceSelectedListener");
        }

        // Created on the calling thread's looper, which for lifecycle callbacks is the main
        // thread, so the delayed actions can touch views.
        handler = new Handler();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pair_sensor, container, false);
        // Binds the annotated view fields and the @OnClick methods to this view.
        ButterKnife.bind(this, view);

        // Only bother trying to load the video if we have the context available
        if (getActivity() != null) {
            welcomeVideo.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    try {
                        // Any player from an earlier texture is released before a new one is
                        // created for this surface.
                        endWelcomeVideo();
                        startWelcomeVideo(surface);
                    } catch (Exception e) {
                        Log.e(TAG, "Error playing intro video: " + e.getMessage());
                    }
                }

                @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

                // Returning false means the TextureView does not release the texture itself.
                @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return false; }

                @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
            });
        }

        leDeviceListAdapter = new PairSensorFragment.LeDeviceListAdapter();
        // Row positions map directly onto the adapter's device list.
        deviceList.setOnItemClickListener((parent, view1, position, id) ->
                deviceListener.onDeviceSelected(leDeviceListAdapter.getDevice(position)));
        deviceList.setAdapter(leDeviceListAdapter);

        if (getArguments() != null) {
            // A missing argument keeps the manual option visible.
            hasManualOption = getArguments().getBoolean(ARG_MANUAL_OPTION, true);
            welcomeManualOptionGroup.setVisibility(hasManualOption
                    ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // If no device has arrived when this runs, only the flag is set, and addBleDevice
        // dismisses the welcome when the first device comes in.
        handler.postDelayed(() -> {
            Log.d(TAG, "Welcome screen dismissed automatically.");
            welcomeTimeout = true;

            if (leDeviceListAdapter.bleDevices.size() > 0) {
                toggleWelcome(false);
            }
        }, WELCOME_SCREEN_DISMISS_DELAY_IN_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        welcomeTimeout = false;
        // Drops the pending dismiss so it cannot run while paused; onResume schedules a fresh five
        // second wait.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and its surface if they still exist.
        endWelcomeVideo();
    }

    public void toggleWelcome(boolean show) {
        if (show) {
            welcomeTimeout = false; // reset the timeout flag
            endWelcomeVideo();
            // Replays on the last texture passed to startWelcomeVideo, and does nothing if none
            // has been available yet.
            startWelcomeVideo(surfaceTexture);
            // Cancels the earlier dismiss timer so only this new five second wait counts.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                Log.d(TAG, "Welcome screen dismissed automatically.");
                welcomeTimeout = true;

                if (leDeviceListAdapter.bleDevices.size() > 0) {
                    toggleWelcome(false);
                }
            }, WELCOME_SCREEN_DISMISS_DELAY_IN_MS);
        } else {
            endWelcomeVideo();
        }

        welcomeContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // The list is made INVISIBLE rather than GONE while the welcome shows, so it keeps its
        // space in the layout.
        listContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);

        // With the manual option disabled, the matching control is hidden in whichever view is now
        // shown.
        if (!show && !hasManualOption) {
            listManualOption.setVisibility(View.GONE);
        } else if (show && !hasManualOption) {
            welcomeManualOptionGroup.setVisibility(View.GONE);
        }
    }

    public void startWelcomeVideo(SurfaceTexture surface) {
        // Null when toggleWelcome runs before any texture has been available.
        if (surface == null) {
            return;
        }

        // The latest texture is kept, for replay from toggleWelcome.
        surfaceTexture = surface;

        welcomeVideo.setVisibility(View.VISIBLE);
        // MediaPlayer.create returns a player already prepared from the raw resource, or null if
        // it cannot create one.
        mediaPlayer =
                MediaPlayer.create(getContext(), R.raw.simon_wheel_spin_animation);
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        // The dimensions are read from the prepared player and decide the view's height.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        // now that we know the dimensions of the video, resize the view window.
        resizeVideoWindow(videoWidth, videoHeight);
    }

    private void resizeVideoWindow(int videoWidth, int videoHeight) {
        // scale the size of the window to the width of the initial view based on the ratio
        // of height to width in the video. Then, modify the view window to the height determined
        // here.
        int initialWidth = welcomeVideo.getWidth();
        double videoHeightRatio = videoHeight;
        double videoWidthRatio = videoWidth;
        // Example: a view 1080 px wide and a 640 by 360 video give a ratio of 0.5625 and a height
        // of 607 px, truncated from 607.5. The width stays the view's current width.
        double heightRatio = videoHeightRatio / videoWidthRatio;
        double initialWidthDub = initialWidth;
        int scaledWidth = initialWidth;
        int scaledHeight = (int) (initialWidthDub * heightRatio);
        // These new params replace the ones from the layout, so afterwards only this top
        // constraint applies to the video view.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(scaledWidth, scaledHeight);
        params.topToBottom = R.id.pair_sensor_welcome_description_label;
        welcomeVideo.setLayoutParams(params);
    }

    public void endWelcomeVideo() {
        // Does nothing when no player exists, so onDestroy, toggleWelcome and the texture callback
        // can all call it repeatedly.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // Releases the Surface wrapper but keeps the SurfaceTexture in surfaceTexture for a
            // later replay.
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
            welcomeVideo.setVisibility(View.GONE);
        }
    }

    public void addBleDevice(RxBleDevice rxBleDevice) {
        leDeviceListAdapter.addBleDevice(rxBleDevice);

        // If the timeout has already passed, the welcome is dismissed as soon as a device is
        // listed; before that, the timer callback does it.
        if (leDeviceListAdapter.bleDevices.size() > 0 && welcomeTimeout) {
            toggleWelcome(false);
        }
    }

    public void resetList() {
        // The adapter exists only after onCreateView, so calls before that are ignored.
        if (leDeviceListAdapter != null) {
            leDeviceListAdapter.clear();
            leDeviceListAdapter.notifyDataSetChanged();
        }
    }

    // Adapter for holding devices found via Bluetooth scan.
    protected class LeDeviceListAdapter extends BaseAdapter {
        /**
         * Discovered devices in arrival order; an index here is the row's position in the list.
         */
        private ArrayList<RxBleDevice> bleDevices;
        private LayoutInflater inflater;

        public LeDeviceListAdapter() {
            super();
            bleDevices = new ArrayList<>();
            // Uses the fragment's layout inflater, so the adapter must be built while the fragment
            // is attached, as it is in onCreateView.
            inflater = getLayoutInflater();
        }

        public void addBleDevice(RxBleDevice rxBleDevice) {
            Log.d(TAG, String.format("Scan result added for %s", rxBleDevice.getMacAddress()));

            // A result equal to a device already listed is skipped, so each device appears once
            // and the list refreshes only on a new one.
            if(!bleDevices.contains(rxBleDevice)) {
                bleDevices.add(rxBleDevice);
                notifyDataSetChanged();
            }
        }

        public RxBleDevice getDevice(int position) {
            return bleDevices.get(position);
        }

        public void clear() {
            bleDevices.clear();
        }

        @Override
        public int getCount() {
            return bleDevices.size();
        }

        @Override
        public RxBleDevice getItem(int i) {
            return bleDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // General ListView optimization code.
            if (view == null) {
                // Inflated without a parent; a recycled row reuses the holder stored in its tag.
                view = inflater.inflate(R.layout.list_device, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            RxBleDevice rxBleDevice = bleDevices.get(i);
            final String deviceName = rxBleDevice.getName();

            // A null or empty advertised name shows the unknown device label instead.
            if (deviceName != null && deviceName.length() > 0) {
                viewHolder.deviceName.setText(deviceName);
            } else {
                viewHolder.deviceName.setText(R.string.brilezo_sensor_unknown_device_list_option);
            }

            viewHolder.deviceAddress.setText(rxBleDevice.getMacAddress());
            return view;
        }

        public class ViewHolder {
            TextView deviceName;
            TextView deviceAddress;
        }
    }

    /**
     * Asks the listener to restart the BLE scanning.
     */
    @OnClick(R.id.pair_sensor_retry)
    public void tryAgain() {
        optionListener.onRestartScanSelected();
    }

    /**
     * Asks the listener to bring up the manual pairing screen.
     */
    @OnClick({R.id.pair_sensor_option_manual, R.id.pair_sensor_welcome_manual_entry})
    public void goToManualEntry() {
        optionListener.onManualEntrySelected();
    }

    /**
     * Asks the listener to bring up the help screen.
     */
    @OnClick({R.id.pair_sensor_help})
    public void goToHelpScreen() {
        optionListener.onHelpSelected();
    }

    /**
     * Returns the class tag for this fragment.
     *
     * @return the tag associated with this fragment's class.
     */
    @Override
    public String getClassTag() {
        return TAG;
    }
}
