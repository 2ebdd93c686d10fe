/*
 * Stand-in for Google Play services' RawDataPoint (com.google.android.gms.fitness.data), which is
 * not served for a JVM: a data point as sent over the wire, its sources given by index.
 */
package com.google.android.gms.fitness.data;

public final class RawDataPoint {

    private final long timestampNanos;
    private final long startTimeNanos;
    private final Value[] values;
    private final int dataSourceIndex;
    private final int originalDataSourceIndex;
    private final long rawTimestamp;
    private final long insertionTimeMillis;

    public RawDataPoint(long timestampNanos, long startTimeNanos, Value[] values, int dataSourceIndex,
                        int originalDataSourceIndex, long rawTimestamp, long insertionTimeMillis) {
        this.timestampNanos = timestampNanos;
        this.startTimeNanos = startTimeNanos;
        this.values = values;
        this.dataSourceIndex = dataSourceIndex;
        this.originalDataSourceIndex = originalDataSourceIndex;
        this.rawTimestamp = rawTimestamp;
        this.insertionTimeMillis = insertionTimeMillis;
    }
}
