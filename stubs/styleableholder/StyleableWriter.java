/* Stand-in for Google Play services' SafeParcelWriter under the name and member names StyleableParcelable uses: parcel.SafeParcelWriter. */
package styleableholder;

import android.os.Parcel;

import parcel.SafeParcelWriter;
import values.StyleableValues;

public class StyleableWriter extends SafeParcelWriter {

    public static int STYLEABLE_ATTRS_01(Parcel parcel) {
        return beginHeader(parcel);
    }

    public static void writeAttrs(Parcel parcel, int id, int value) {
        writeInt(parcel, id, value);
    }

    public static void writeValues(Parcel parcel, int id, StyleableValues value, int flags, boolean writeNull) {
        writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void writeCount(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }
}
