// Stand-in for Google Fit's history client (not served by Maven Central). Fit is a remote service
// plus device data and is not rebuilt: reads answer as a device with nothing recorded (an empty
// data set per requested type), and inserts fail because there is no Fit store to write to.
package com.google.android.gms.fitness;

import android.util.Log;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {

    private static final String TAG = "HistoryClient";

    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataSet> empty = new ArrayList<>();
        for (DataType dataType : request.getDataTypes()) {
            empty.add(DataSet.create(new DataSource.Builder()
                    .setDataType(dataType)
                    .setType(DataSource.TYPE_DERIVED)
                    .build()));
        }
        return Tasks.forResult(new DataReadResponse(empty));
    }

    public Task<Void> insertData(DataSet dataSet) {
        Log.d(TAG, "Not stored: " + dataSet.getDataPoints().size() + " point(s) of "
                + dataSet.getDataType());
        return Tasks.forException(
                new UnsupportedOperationException("Google Fit is not available in this build"));
    }
}
