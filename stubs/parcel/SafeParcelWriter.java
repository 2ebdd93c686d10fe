/*
 * Stand-in for Google Play services' SafeParcelWriter (com.google.android.gms.common.internal.safeparcel),
 * which is not served for a JVM: writes an object field by field, each field a header (its id, and
 * its size) followed by its value, as safeparcel.SafeParcelReader reads them.
 */
package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public class SafeParcelWriter {

    protected SafeParcelWriter() { }

    private static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    /** Writes the header of a field whose size is filled in by endField; returns where its value starts. */
    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(SafeParcelReader.SIZE_FOLLOWS | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Opens an object; returns the position that finishHeader takes. */
    public static int beginHeader(Parcel parcel) {
        return beginField(parcel, SafeParcelReader.OBJECT_HEADER);
    }

    public static void finishHeader(Parcel parcel, int start) {
        endField(parcel, start);
    }

    public static int beginWrite(Parcel parcel) {
        return beginHeader(parcel);
    }

    public static void finishWrite(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /** A null binder is written as an empty field when writeNull is set, else left out. */
    public static void writeStrongBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (value == null) {
            if (writeNull) writeHeader(parcel, id, 0);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStrongBinder(value);
        endField(parcel, start);
    }

    /** A null value is written as an empty field when writeNull is set, else left out. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) writeHeader(parcel, id, 0);
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        endField(parcel, start);
    }
}
