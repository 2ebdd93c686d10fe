/* Stand-in for Google Play services' lookup of a DataType by its name, as DataTypeConverter names it. */
package com.google.android.gms.fitness.data;

final class DataTypeRegistry {

    private static final DataType[] KNOWN_TYPES = { DataType.TYPE_HEART_RATE_BPM };

    private DataTypeRegistry() { }

    /** The known data type of that name, or null. */
    static DataType forName(String name) {
        for (DataType type : KNOWN_TYPES) {
            if (type.getName().equals(name)) return type;
        }
        return null;
    }
}
