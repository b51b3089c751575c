/*
 * Hosts the main screens as five fragments that stay added to one container and are shown or
 * hidden from a bottom navigation bar. onCreate requests location permission, triggers refreshes
 * of the user, activities and materials, and adds every fragment with garageFragment visible. It
 * then subscribes to the view model's dealer mode, which hides or shows the ride dashboard and
 * performance tabs. Background services start once both location permissions are granted, either
 * at once or in onRequestPermissionsResult. MessageCenterFragment reports message lists back so
 * the messages tab icon can flag unread ones.
 */
package com.brilezo.app.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;
import com.brilezo.app.db.entity.MessageEntity;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class MainNavigationActivity extends PawlActivity implements MessageCenterFragment.OnMessageUpdateListener {

    @BindView(R.id.main_navigation_bottom_navigation)
    BottomNavigationView bottomNavigationView;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestLocationPermissions.
     */
    private static final int REQUEST_ENABLE_LOCATION = 2;


    /**
     * Each fragment is created once per activity instance and is only hidden or shown afterwards,
     * never replaced, so its state survives tab switches.
     */
    final PerformanceFragment performanceFragment = new PerformanceFragment();
    final RideDashboardFragment rideDashboardFragment = new RideDashboardFragment();
    final GarageFragment garageFragment = new GarageFragment();
    final ResourceFragment resourceFragment = new ResourceFragment();
    final MessageCenterFragment messageFragment = new MessageCenterFragment();
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Holds the visible fragment. It is set by addFragment(..., true) and swapFragments, and must
     * be non-null before any tab switch because swapFragments hides it.
     */
    Fragment active = null;

    UserViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        ButterKnife.bind(this);

        requestLocationPermissions();

        // Hit my user endpoint
        UserRepository.getSharedInstance().requestMyUser();

        // refresh all user activities
        ActivityRepository.getSharedInstance().requestAllActivities();

        // refresh my materials
        MaterialRepository.getSharedInstance().refreshUserMfdMaterials();

        // Each known item returns true so it becomes the selected tab; an unknown id returns false
        // and the selection stays put.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_messages:
                    swapFragments(messageFragment);
                    return true;
                case R.id.navigation_performance:
                    swapFragments(performanceFragment);
                    return true;
                case R.id.navigation_ride_dashboard:
                    // The Bluetooth checks only warn with a toast; the dashboard opens even
                    // without an adapter or with Bluetooth off.
                    final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                    bluetoothAdapter = bluetoothManager.getAdapter();
                    // Checks if Bluetooth is supported on the device.
                    if (bluetoothAdapter == null) {
                        Toast.makeText(this, R.string.brilezo_bluetooth_not_supported_popup_message, Toast.LENGTH_SHORT).show();
                    } else if (!bluetoothAdapter.isEnabled()) {
                        Toast.makeText(this, R.string.brilezo_ble_not_enabled_popup_message, Toast.LENGTH_SHORT).show();
                    }
                    swapFragments(rideDashboardFragment);
                    return true;
                case R.id.navigation_resources:
                    swapFragments(resourceFragment);
                    return true;
                case R.id.navigation_garage:
                    swapFragments(garageFragment);
                    return true;
            }
            return false;
        });




        // garageFragment is added last and is the only one with show true, so it becomes active
        // while the other four are added hidden.
        addFragment(rideDashboardFragment, false);
        addFragment(performanceFragment, false);
        addFragment(resourceFragment, false);
        addFragment(messageFragment, false);
        addFragment(garageFragment, true);

        // Shows the icons of the bottom navigation in their own colors instead of a tint
        bottomNavigationView.setItemIconTintList(null);

        bottomNavigationView.getMenu().getItem(0).setChecked(false);
        bottomNavigationView.getMenu().getItem(2).setChecked(true);

        // Hide or show the rider-only tabs depending on dealer mode
        subscribeUi();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The request asked for two permissions, so both results must be present and granted; on any
     * denial, no services are started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if(requestCode == REQUEST_ENABLE_LOCATION) {

            // Start tasks that depend on permissions
            if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startServices(viewModel.getDealerMode().getValue());
            }
        }
    }

    /**
     * Any message whose isOpened() is false switches the icon at menu index 4 to the notification
     * variant; an empty list or all-opened messages restore the plain icon.
     */
    @Override
    public void onMessagesUpdated(List<MessageEntity> messages) {

        List<MessageEntity> unreadMessages = new ArrayList<>();
        for (MessageEntity message: messages) {
            if(!message.isOpened()) {
                unreadMessages.add(message);
            }
        }
        if(unreadMessages.size() > 0) {
            bottomNavigationView.getMenu().getItem(4).setIcon(R.drawable.message_tab_notification_button);
        } else {
            bottomNavigationView.getMenu().getItem(4).setIcon(R.drawable.message_tab_button);
        }
    }

    @OnClick(R.id.main_navigation_settings_button)
    public void goToSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private BluetoothAdapter bluetoothAdapter;


    /**
     * Returns early if this instance is already added. A fragment the manager recreated under the
     * same tag is removed first, so two copies never stack in the container. The new fragment is
     * hidden unless show is true, in which case it becomes active.
     */
    private synchronized void addFragment(Fragment fragment, boolean show) {
        if (fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment restored = fm.findFragmentByTag(((PawlFragment) fragment).getClassTag());
        if (restored != null) {
            transaction.remove(restored);
        }
        transaction.add(R.id.main_navigation_fragment_container, fragment, ((PawlFragment) fragment).getClassTag());
        if (!show) {
            transaction.hide(fragment);
        } else {
            active = fragment;
        }
        transaction.commit();


    }

    /**
     * Hides the current fragment and shows the chosen one in a single transaction, then records it
     * as active; hiding relies on active having been set by addFragment.
     */
    private synchronized void swapFragments(Fragment fragment) {
        fm.beginTransaction().hide(active).show(fragment).commit();
        active = fragment;
    }

    /**
     * Both fine and coarse location are requested if either is missing. When both are already
     * held, services start here instead of in onRequestPermissionsResult.
     */
    private void requestLocationPermissions() {

        boolean alreadyHasPermissions = false;

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            alreadyHasPermissions = true;
        } else {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_ENABLE_LOCATION);
        }

        // Start services right away only if permissions are already granted
        if(alreadyHasPermissions) {
            startServices(viewModel.getDealerMode().getValue());
        }
    }

    /**
     * Core services always start; rider services start only when isDealer is false.
     */
    private void startServices(Boolean isDealer) {

        PawlApp.getInstance().startCoreServices();

        if (isDealer) return;

        PawlApp.getInstance().startRiderServices();
    }

    private void subscribeUi() {
        // Runs on each dealer-mode change while the activity is started. True hides the two rider
        // tabs and selects the garage; false makes them visible again.
        viewModel.getDealerMode().observe(this, isDealerMode -> {
            if (isDealerMode) {
                // Adjust Bottom Navigation view
                BottomNavigationMenuView bottomNavigationMenuView =
                        (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

                // Dealer mode hides the ride dashboard and performance tabs by hiding their menu
                // items rather than removing them, so menu indices such as getItem(4) stay valid.
                // (The item views take their visibility from the menu items on every menu update.)
                for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);
                    if (item.getId() == R.id.navigation_ride_dashboard || item.getId() == R.id.navigation_performance) {
                        item.getItemData().setVisible(false);
                    }
                }
                // Selecting the garage goes through the navigation listener, which swaps in
                // garageFragment, so a hidden tab's fragment does not stay on screen.
                bottomNavigationView.setSelectedItemId(R.id.navigation_garage);

            } else {

                // Adjust Bottom Navigation view
                BottomNavigationMenuView bottomNavigationMenuView =
                        (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

                for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);
                    if (item.getId() == R.id.navigation_ride_dashboard || item.getId() == R.id.navigation_performance) {
                        item.getItemData().setVisible(true);
                    }
                }
            }
        });
    }

}
