/*
 * String action keys for bike creation, new-account bike creation and adding a sensor to a bike.
 * Each value equals its constant's name.
 */
package com.brilezo.app.utils;

public class Actions {

    public static final String ACTION_BIKE_CREATION = "ACTION_BIKE_CREATION";
    public static final String ACTION_NEW_ACCOUNT_BIKE_CREATION = "ACTION_NEW_ACCOUNT_BIKE_CREATION";
    public static final String ACTION_ADD_SENSOR_TO_BIKE = "ACTION_ADD_SENSOR_TO_BIKE";
}
