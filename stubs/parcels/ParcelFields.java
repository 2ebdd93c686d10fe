/* Stand-in for Google Play services' SafeParcelReader under the name and member names RecordCreator uses: safeparcel.SafeParcelReader. */
package parcels;

import android.os.Parcel;

import safeparcel.SafeParcelReader;

public class ParcelFields extends SafeParcelReader {

    public static int activeDevices(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int connectLatch(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int gatt(int header) {
        return getFieldId(header);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static void skipToEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }
}
