/*
 * Exposes a DataPoint through the generic PointAdapter interface by casting each Object argument
 * to DataPoint and reading its type, time span and indexed values. Field metadata for the point's
 * type comes from the DataTypeConverter singleton.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

import adapters.PointAdapter;
import adapters.TypeAdapter;

final class DataPointConverter implements PointAdapter {
    /**
     * Shared stateless instance; the private constructor keeps it the only one.
     */
    public static final DataPointConverter INSTANCE = new DataPointConverter();

    @Override
    public final String getDataTypeName(Object obj) {
        return ((DataPoint) obj).getDataType().getName();
    }

    @Override
    public final Object getDataType(Object obj) {
        return ((DataPoint) obj).getDataType();
    }

    // Time between the point's start and end, in the given unit.
    @Override
    public final long getDuration(Object obj, TimeUnit timeUnit) {
        DataPoint dataPoint = (DataPoint) obj;
        // Both ends are read in the same unit, so a point from 1000 ms to 4000 ms gives 3000 for
        // milliseconds.
        return dataPoint.getEndTime(timeUnit) - dataPoint.getStartTime(timeUnit);
    }

    @Override
    public final TypeAdapter<DataType> getDataTypeAdapter() {
        return DataTypeConverter.INSTANCE;
    }

    @Override
    public final double getFloatValue(Object obj, int i) {
        return ((DataPoint) obj).getValue(i).asFloat();
    }

    @Override
    public final int getIntValue(Object obj, int i) {
        return ((DataPoint) obj).getValue(i).asInt();
    }

    @Override
    public final boolean isValueSet(Object obj, int i) {
        return ((DataPoint) obj).getValue(i).isSet();
    }

    private DataPointConverter() {
    }
}
