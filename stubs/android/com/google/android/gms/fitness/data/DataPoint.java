// Stand-in for Google Fit's data point (not served by Maven Central): one value per field of the
// source's data type, plus a timestamp.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final Map<Field, Value> values = new LinkedHashMap<>();
    private long timestampNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field field : dataSource.getDataType().getFields()) {
            values.put(field, new Value());
        }
    }

    public static DataPoint create(DataSource dataSource) {
        if (dataSource == null) throw new NullPointerException("Must specify a valid data source");
        return new DataPoint(dataSource);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field + " is not a field of " + getDataType());
        }
        return value;
    }

    /**
     * The timestamp is stored but cannot be read back here, unlike the library's DataPoint, which
     * has getTimestamp(TimeUnit).
     */
    public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
        this.timestampNanos = timeUnit.toNanos(timestamp);
        return this;
    }
}
