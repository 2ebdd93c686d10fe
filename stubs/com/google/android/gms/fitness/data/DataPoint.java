/*
 * Stand-in for Google Play services' DataPoint (com.google.android.gms.fitness.data), which is not
 * served for a JVM: one reading of a data source at a time, with a value per field of its type.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final Value[] values;
    private long timestampNanos;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        this.values = new Value[dataSource.getDataType().fieldCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value();
        }
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
        this.timestampNanos = timeUnit.toNanos(timestamp);
        return this;
    }

    public long getTimestamp(TimeUnit timeUnit) {
        return timeUnit.convert(timestampNanos, TimeUnit.NANOSECONDS);
    }

    /** The value of a field of this point's data type. */
    public Value getValue(Field field) {
        return values[dataSource.getDataType().indexOf(field)];
    }
}
