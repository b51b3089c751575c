// Stand-in for Google Fit's history read result (not served by Maven Central): one data set per
// requested type, which in this build is always empty.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataReadResponse {

    private final Map<DataType, DataSet> dataSets = new LinkedHashMap<>();

    public DataReadResponse(List<DataSet> dataSets) {
        for (DataSet dataSet : dataSets) {
            this.dataSets.put(dataSet.getDataType(), dataSet);
        }
    }

    /** The set read for this type (HistoryClient reads one per requested type). */
    public DataSet getDataSet(DataType dataType) {
        DataSet dataSet = dataSets.get(dataType);
        if (dataSet == null) throw new IllegalArgumentException(dataType + " was not requested");
        return dataSet;
    }
}
