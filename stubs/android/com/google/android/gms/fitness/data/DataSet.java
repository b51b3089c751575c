// Stand-in for Google Fit's data set (not served by Maven Central): an ordered list of points
// from one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        if (dataSource == null) throw new NullPointerException("Must specify a valid data source");
        return new DataSet(dataSource);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public void add(DataPoint dataPoint) {
        // Only the data types are compared here; Google Fit's DataSet.add also rejects a point
        // whose data source differs from this set's own source.
        if (dataPoint.getDataType() != getDataType()) {
            throw new IllegalArgumentException("Data point of type " + dataPoint.getDataType()
                    + " does not belong in a data set of type " + getDataType());
        }
        points.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(points);
    }
}
