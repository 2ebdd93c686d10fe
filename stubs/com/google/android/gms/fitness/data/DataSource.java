/*
 * Stand-in for Google Play services' DataSource (com.google.android.gms.fitness.data), which is
 * not served for a JVM: where a data set's points come from (app, data type, raw or derived).
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {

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

    DataType getDataType() {
        return dataType;
    }
}
