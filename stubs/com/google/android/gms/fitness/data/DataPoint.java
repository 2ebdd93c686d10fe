/*
 * Stand-in for Google Play services' DataPoint (com.google.android.gms.fitness.data), which is not
 * served for a JVM: one reading of a data source over a time span (its timestamp is the span's
 * end), with a value per field of its type.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final Value[] values;
    private final DataSource originalDataSource;
    private long startTimeNanos;
    private long endTimeNanos;
    private final long originalStartTimeNanos;
    private final long originalEndTimeNanos;

    DataPoint(DataSource dataSource) {
        this(dataSource, 0L, 0L, newValues(dataSource), null, 0L, 0L);
    }

    /** A point with its times in nanoseconds and the source it was first recorded by, if another. */
    public DataPoint(DataSource dataSource, long startTimeNanos, long endTimeNanos, Value[] values,
                     DataSource originalDataSource, long originalStartTimeNanos, long originalEndTimeNanos) {
        this.dataSource = dataSource;
        this.startTimeNanos = startTimeNanos;
        this.endTimeNanos = endTimeNanos;
        this.values = values;
        this.originalDataSource = originalDataSource;
        this.originalStartTimeNanos = originalStartTimeNanos;
        this.originalEndTimeNanos = originalEndTimeNanos;
    }

    /** A point of the source as writeTo wrote it. */
    DataPoint(DataSource dataSource, Parcel in) {
        this(dataSource, in.readLong(), in.readLong(), readValues(in), null, 0L, 0L);
    }

    private static Value[] newValues(DataSource dataSource) {
        Value[] values = new Value[dataSource.getDataType().fieldCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value();
        }
        return values;
    }

    private static Value[] readValues(Parcel in) {
        Value[] values = new Value[in.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value(in);
        }
        return values;
    }

    void writeTo(Parcel out) {
        out.writeLong(startTimeNanos);
        out.writeLong(endTimeNanos);
        out.writeInt(values.length);
        for (Value value : values) {
            value.writeToParcel(out, 0);
        }
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
        this.endTimeNanos = timeUnit.toNanos(timestamp);
        return this;
    }

    public long getTimestamp(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeNanos, TimeUnit.NANOSECONDS);
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeNanos, TimeUnit.NANOSECONDS);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    /** The value of a field of this point's data type. */
    public Value getValue(Field field) {
        return values[dataSource.getDataType().indexOf(field)];
    }

    /** The value of the field at that index of this point's data type. */
    public Value getValue(int index) {
        return values[index];
    }
}
