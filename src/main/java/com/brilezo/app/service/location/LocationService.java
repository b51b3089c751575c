/*
 * A bound Android service that subscribes to GPS fixes, keeps them in memory in arrival order up
 * to a size limit, and posts each new fix on the default EventBus. A client binds, gets the
 * instance through LocalBinder, and calls initialize to create the list and fetch the
 * LocationManager. It then calls startLocationUpdates, after which fixes arrive in
 * onLocationChanged. getLocationsSinceTimestamp returns a copy of the trailing fixes at or after a
 * time. The list is shared between the location callback and readers, and both guard it with the
 * service's own monitor.
 */
package com.brilezo.app.service.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements LocationListener {
    private static final String TAG = LocationService.class.getSimpleName();

    public class LocalBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    /**
     * Minimum time between updates requested from the provider, here 5 seconds. A minimum distance
     * of 0 means a fix is delivered even without movement.
     */
    private static final long SAMPLE_RATE_IN_MS = 5000;
    private static final float MINIMUM_DISTANCE_IN_METERS = 0;

    private LocationManager mLocationManager;
    private final IBinder mBinder = new LocalBinder();

    private List<Location> mLocations;

    /**
     * Maximum number of stored fixes. Once the list is full, each new fix displaces the oldest
     * one.
     */
    private int mLocationSizeLimit;

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    public boolean initialize() {
        // With no explicit limit, the history can grow to Integer.MAX_VALUE entries.
        return initialize(Integer.MAX_VALUE);
    }

    public boolean initialize(int limit) {
        // Once a manager has been obtained, later calls return true without resetting the list or
        // changing the limit.
        if (mLocationManager == null) {
            synchronized (this) {
                mLocations = new ArrayList<>();
            }
            mLocationSizeLimit = limit;
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager == null) {
                Log.e(TAG, "Unable to initialize LocationManager.");
                return false;
            }
        }

        return true;
    }

    public boolean startLocationUpdates() throws SecurityException {
        if (mLocationManager == null) {
            Log.e(TAG, "No location manager found for location service.");
            return false;
        }
        try {
            // Registers this service as the GPS listener. A SecurityException from missing
            // location permission is caught and reported as false.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, SAMPLE_RATE_IN_MS, MINIMUM_DISTANCE_IN_METERS, this);
        } catch (SecurityException e) {
            Log.e(TAG, "Location permissions not sufficient for location service.");
            return false;
        }

        Log.d(TAG, "Location update request succeeded.");

        return true;
    }

    public void stopLocationUpdates() {
        if (mLocationManager == null) {
            return;
        }

        // Unregisters this listener. The stored history is kept.
        mLocationManager.removeUpdates(this);

        Log.d(TAG, "Location update stop request succeeded.");
    }

    public List<Location> getLocationsSinceTimestamp(long timestamp) {
        synchronized (this) {
            if (mLocations.size() == 0) {
                return new ArrayList<>();
            }
            // The iterator starts past the last element so the walk goes from newest to oldest,
            // which relies on fixes being appended in arrival order.
            ListIterator iter = mLocations.listIterator(mLocations.size());

            int index = -1;

            while (iter.hasPrevious()) {
                // Walk backwards until a location older than the timestamp is found.
                if (((Location)iter.previous()).getTime() < timestamp) {
                    break;
                } else {
                    // After previous(), nextIndex() is the index of the element just returned. So
                    // index ends at the oldest fix in the trailing run with time >= timestamp.
                    // Example: for times 10, 20, 30 and timestamp 15, fix 30 sets index 2, fix 20
                    // sets index 1, fix 10 stops the walk, and fixes 20 and 30 are returned.
                    index = iter.nextIndex();
                }
            }

            // -1 means even the newest fix is older than the timestamp.
            if (index == -1) {
                return new ArrayList<>();
            }

            // Copied so callers never hold a subList view into the guarded list.
            return new ArrayList<>(mLocations.subList(index, mLocations.size()));

        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged: " + location);
        // Removes the oldest entry before adding, so the size never exceeds the limit. Example:
        // with limit 3 and three fixes stored, a fourth arrival removes index 0.
        if (mLocations.size() >= mLocationSizeLimit) {
            mLocations.remove(0);
        }
        mLocations.add(location);

        // Subscribers receive the fix wrapped in a LocationEvent. The post happens while the
        // monitor is still held.
        EventBus.getDefault().post(new LocationEvent(location));
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(TAG, "onProviderDisabled: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(TAG, "onProviderEnabled: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG, "onStatusChanged: " + provider);
    }

    public class LocationEvent {
        public final Location location;

        public LocationEvent(Location location) {
            this.location = location;
        }
    }
}
