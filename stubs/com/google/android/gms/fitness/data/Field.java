/*
 * Stand-in for Google Play services' Field (com.google.android.gms.fitness.data), which is not
 * served for a JVM: one named dimension of a data type.
 */
package com.google.android.gms.fitness.data;

public final class Field {

    /** Heart rate in beats per minute. */
    public static final Field FIELD_BPM = new Field("bpm");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
