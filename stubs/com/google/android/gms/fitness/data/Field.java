/*
 * Stand-in for Google Play services' Field (com.google.android.gms.fitness.data), which is not
 * served for a JVM: one named dimension of a data type, with its value format.
 */
package com.google.android.gms.fitness.data;

public final class Field {

    /** Values of the field are whole numbers. */
    public static final int FORMAT_INT32 = 1;

    /** Heart rate in beats per minute. */
    public static final Field FIELD_BPM = new Field("bpm", FORMAT_INT32, null);

    private final String name;
    private final int format;
    private final Boolean optional;

    private Field(String name, int format, Boolean optional) {
        this.name = name;
        this.format = format;
        this.optional = optional;
    }

    public String getName() {
        return name;
    }

    public int getFormat() {
        return format;
    }

    /** Whether a point may leave the field unset; null when the type does not say. */
    public Boolean isOptional() {
        return optional;
    }

    @Override
    public String toString() {
        return name;
    }
}
