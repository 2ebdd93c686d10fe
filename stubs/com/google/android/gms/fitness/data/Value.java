/*
 * Stand-in for Google Play services' Value (com.google.android.gms.fitness.data), which is not
 * served for a JVM: the value of one field of a data point.
 */
package com.google.android.gms.fitness.data;

public final class Value {

    private int value;

    Value() { }

    public void setInt(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
