package com.brilezo.app.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Map utility functions for the Maps SDK from Google
 */
public class MapUtils {
    private static final String TAG = MapUtils.class.getSimpleName();

    /**
     * Converts the Location type to LatLng for Google Maps objects.
     */
    public static LatLng convertLocationToLatLng(Location location) {
        // Altitude, accuracy and time are dropped.
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Converts a list of Locations to a list of LatLng for Google Maps objects.
     *
     * @return {@link List}
     */
    public static List<LatLng> convertLocationToLatLng(List<Location> locations) {
        // Keeps input order. An empty list gives an empty list.
        List<LatLng> latLngs = new ArrayList<>();

        for (Location location : locations) {
            latLngs.add(convertLocationToLatLng(location));
        }

        return latLngs;
    }

    /**
     * Builds {@link LatLngBounds} that include all of the latitude/longitude coordinates. Can be used
     * to zoom a map into the bounds of the coordinates.
     *
     * @param markers   {@link List} of {@link LatLng} coordinates for generating the bounds
     * @return          {@link LatLngBounds}
     */

    public static LatLngBounds buildBounds(List<LatLng> markers) {
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // the list must not be empty. A single point gives bounds of zero size.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for(LatLng marker : markers) {
            builder.include(marker);
        }

        return builder.build();
    }

}
