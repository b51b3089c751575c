/*
 * Wraps Google Sign-In and the Google Fit History API so callers can ask once for read access to
 * height and weight, check that access, read the latest stored value and write a new value. Every
 * Fit call uses the last signed-in Google account, so a user must already be signed in. Reads are
 * asynchronous: a successful read goes through parseDataSet, which posts a
 * RequestGoogleFitDataResponseEvent on the default EventBus instead of returning a value. Writes
 * report their outcome only to the log.
 */
package com.brilezo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GoogleFitManager {
    private static String TAG = GoogleFitManager.class.getSimpleName();

    /**
     * The activity passed to requestPermissions gets this code back in its result callback when
     * the consent flow ends.
     */
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 2000;

    private Context mContext;
    private GoogleSignInClient mGoogleSignInClient;

    public GoogleFitManager(Context mContext) {
        // The client is built with default sign-in options and is used here only by logout.
        this.mContext = mContext;
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    public void requestPermissions(Activity activity) {
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                        .build();

        // Only ask for the permissions once
        if (!SharedPreferenceUtils.hasRequestedGooglePermissions()) {
            GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(mContext),
                    fitnessOptions);

            SharedPreferenceUtils.setHasRequestedGooglePermissions(true);
        }
    }

    /**
     * Builds the same height and weight read options as requestPermissions; both sets must match
     * so this reports on exactly what was requested.
     */
    public Boolean hasPermissions() {
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                        .build();
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mContext), fitnessOptions);
    }

    public void logout() {
        // Starts an asynchronous sign-out of the default sign-in client.
        this.mGoogleSignInClient.signOut();
    }

    public void requestGoogleFitData(DataType dataType) {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();

        // The range runs from 1 ms after the epoch to now and the limit is 1, so at most one point
        // of the given type comes back across all stored history.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(dataType)
                .setLimit(1)
                .setTimeRange(1, endTime, TimeUnit.MILLISECONDS)
                .build();

        Fitness.getHistoryClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        Log.d(TAG, "Successfully read from Google Fit");
                        // Only the data set of the requested type is taken from the response, then
                        // handed to parseDataSet.
                        DataSet dataSet = dataReadResponse.getDataSet(dataType);
                        parseDataSet(dataSet, dataType);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "Failed to read from Google Fit", e);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        Log.d(TAG, "Completed reading from Google Fit");
                    }
                });
    }

    public void writeDataGoogleFit(float weight, DataType dataType)
    {
        DataSource dataSource = new DataSource.Builder()
                .setDataType(dataType)
                .setType(DataSource.TYPE_RAW)
                .setAppPackageName(this.mContext.getApplicationContext().getPackageName())
                .build();

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);

        DataSet dataSet = DataSet.create(dataSource);

        DataPoint dataPoint = DataPoint.create(dataSource);

        // The float is stored in the height field when dataType is TYPE_HEIGHT and in the weight
        // field for any other type, so writeDataGoogleFit(1.8f, TYPE_HEIGHT) stores 1.8 as height
        // despite the parameter name.
        dataPoint.getValue(dataType == DataType.TYPE_HEIGHT ? Field.FIELD_HEIGHT : Field.FIELD_WEIGHT).setFloat(weight);
        // The point is stamped with the current time, so a later requestGoogleFitData of the same
        // type can return it as the most recent point.
        dataPoint.setTimestamp(cal.getTimeInMillis(), TimeUnit.MILLISECONDS);
        dataSet.add(dataPoint);

        Fitness.getHistoryClient(this.mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .insertData(dataSet).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "Successfully wrote to Google Fit");
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "Failed to write to Google Fit");
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d(TAG, "Completed writing to Google Fit");
                    }
                });
    }

    /**
     * Posts one event for each field of each point, but only for weight or height; any other type
     * produces no event.
     */
    private void parseDataSet(DataSet dataSet, DataType responseDataType) {
        for (DataPoint dp : dataSet.getDataPoints()) {
            for(Field field : dp.getDataType().getFields()) {
                if (responseDataType == DataType.TYPE_WEIGHT || responseDataType == DataType.TYPE_HEIGHT) {
                    // Assumes every field of a weight or height point holds a float.
                    float data = dp.getValue(field).asFloat();
                    EventBus.getDefault().post(new RequestGoogleFitDataResponseEvent(data, responseDataType));
                }
            }
        }
    }

    // Event Bus Objects

    public class RequestGoogleFitDataResponseEvent {
        /**
         * The value read from Google Fit, in whatever unit the History API stores for the type.
         */
        public final float value;
        /**
         * Lets subscribers tell height events from weight events, since both use this one class.
         */
        public final DataType dataType;

        RequestGoogleFitDataResponseEvent(float value, DataType dataType){
            this.value = value;
            this.dataType = dataType;
        }
    }
}
