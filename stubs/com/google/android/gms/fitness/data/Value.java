/*
 * Stand-in for Google Play services' Value (com.google.android.gms.fitness.data), which is not
 * served for a JVM: the value of one field of a data point, unset until a value is given.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Value implements Parcelable {

    private boolean set;
    private int value;

    protected Value() { }

    /** A value as writeToParcel wrote it. */
    protected Value(Parcel in) {
        this.set = in.readInt() != 0;
        this.value = in.readInt();
    }

    public void setInt(int value) {
        this.value = value;
        this.set = true;
    }

    public int asInt() {
        return value;
    }

    public float asFloat() {
        return value;
    }

    public boolean isSet() {
        return set;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(set ? 1 : 0);
        out.writeInt(value);
    }
}
