/* Stand-in for Google Play services' AbstractSafeParcelable (Entry) and SafeParcelWriter (Writer) under the names ConfigParcelable uses: parcel.ParcelableBase, parcel.ParcelWriter. */
package model;

import android.os.Parcel;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class BaseModel {

    private BaseModel() { }

    public abstract static class Entry extends ParcelableBase {
    }

    public static class Writer extends ParcelWriter {

        public static void writeSlot(Parcel parcel, int id, int value) {
            writeInt(parcel, id, value);
        }
    }
}
