/* Stand-in for Google Play services' AbstractSafeParcelable (Entry) and SafeParcelWriter (Writer) under the names ConfigParcelable uses: parcel.AbstractSafeParcelable, parcel.SafeParcelWriter. */
package model;

import android.os.Parcel;

import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;

public final class BaseModel {

    private BaseModel() { }

    public abstract static class Entry extends AbstractSafeParcelable {
    }

    public static class Writer extends SafeParcelWriter {

        public static void writeSlot(Parcel parcel, int id, int value) {
            writeInt(parcel, id, value);
        }
    }
}
