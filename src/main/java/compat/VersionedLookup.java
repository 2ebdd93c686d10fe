/*
 * Turns a small integer index into one of two parallel sets of int constants from VersionedValues,
 * picking the set by the device's Android API level on every call. It keeps no state, so calls can
 * happen in any order.
 */
package compat;

import android.os.Build;

import resources.VersionedValues;

public class VersionedLookup {
    // Maps an index to a value, using the KitKat set on API 19 and later and the legacy set before it.
    public static int lookup(int value) {
        // SDK_INT is read at run time, so the same index can give different values on different
        // devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            switch(value) {
                case 0:
                    return VersionedValues.kitkatValue0;
                case 1:
                    return VersionedValues.kitkatValue1;
                case 2:
                    return VersionedValues.kitkatValue2;
                case 3:
                    return VersionedValues.kitkatValue3;
                case 4:
                    return VersionedValues.kitkatValue4;
                case 5:
                    return VersionedValues.kitkatValue5;
                case 6:
                    return VersionedValues.kitkatValue6;
                case 7:
                    return VersionedValues.kitkatValue7;
                // Any index outside 0 to 7, negatives included, falls back to the index-2 value;
                // for example, lookup(9) returns kitkatValue2.
                default:
                    return VersionedValues.kitkatValue2;
            }
        }

        // Only reached below KitKat, because every case in the block above returns.
        switch(value) {
            case 0:
                return VersionedValues.legacyValue0;
            case 1:
                return VersionedValues.legacyValue1;
            case 2:
                return VersionedValues.legacyValue2;
            case 3:
                return VersionedValues.legacyValue3;
            case 4:
                return VersionedValues.legacyValue4;
            case 5:
                return VersionedValues.legacyValue5;
            case 6:
                return VersionedValues.legacyValue6;
            case 7:
                return VersionedValues.legacyValue7;
            // Same fallback as the KitKat set: lookup(-1) on an older device returns legacyValue2.
            default:
                return VersionedValues.legacyValue2;
        }
    }
}
