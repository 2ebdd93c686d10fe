/*
 * Stand-in for Google Play services' DataSource (com.google.android.gms.fitness.data), which is
 * not served for a JVM: where a data set's points come from (app, data type, raw or derived).
 */
package com.google.android.gms.fitness.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class DataSource implements Parcelable {

    public static final class Builder {
        private String appPackageName;
        private DataType dataType;
        private int type;

        public Builder setAppPackageName(Context context) {
            this.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /** 0 is raw data, 1 derived. */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            return new DataSource(appPackageName, dataType, type);
        }
    }

    private final String appPackageName;
    private final DataType dataType;
    private final int type;

    private DataSource(String appPackageName, DataType dataType, int type) {
        this.appPackageName = appPackageName;
        this.dataType = dataType;
        this.type = type;
    }

    /** A source as writeToParcel wrote it; its data type is looked up by name. */
    protected DataSource(Parcel in) {
        this(in.readString(), DataTypeRegistry.forName(in.readString()), in.readInt());
    }

    DataType getDataType() {
        return dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appPackageName);
        out.writeString(dataType.getName());
        out.writeInt(type);
    }
}
