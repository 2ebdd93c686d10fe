/* Stand-in for Google Play services' SafeParcelReader under the name and member names DataPointCreator uses: safeparcel.SafeParcelReader. */
package safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * readSize and checkEnd throw IllegalStateException, where Play services' SafeParcelReader throws
 * its own ParseException.
 */
public class ParcelReader extends SafeParcelReader {

    public static int readSize(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int readTag(Parcel parcel) {
        return readHeader(parcel);
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createParcelable(parcel, header, creator);
    }

    public static <T> T[] readParcelableArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createTypedArray(parcel, header, creator);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static void checkEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }
}
