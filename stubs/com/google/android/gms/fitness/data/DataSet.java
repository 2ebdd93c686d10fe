/*
 * Stand-in for Google Play services' DataSet (com.google.android.gms.fitness.data), which is not
 * served for a JVM: the data points of one data source.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet implements Parcelable {

    public static final Parcelable.Creator<DataSet> CREATOR = new Parcelable.Creator<DataSet>() {
        @Override
        public DataSet createFromParcel(Parcel in) {
            DataSet dataSet = new DataSet(new DataSource(in));
            for (int i = in.readInt(); i > 0; i--) {
                dataSet.add(new DataPoint(dataSet.dataSource, in));
            }
            return dataSet;
        }

        @Override
        public DataSet[] newArray(int size) {
            return new DataSet[size];
        }
    };

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    /** A new point of this set's source; it joins the set through add. */
    public DataPoint createDataPoint() {
        return new DataPoint(dataSource);
    }

    /**
     * Accepts any point, unlike Play services, whose add throws IllegalArgumentException for an
     * invalid point, such as one whose data source or type is not the set's.
     */
    public void add(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        dataSource.writeToParcel(out, flags);
        out.writeInt(dataPoints.size());
        for (DataPoint point : dataPoints) {
            point.writeTo(out);
        }
    }
}
