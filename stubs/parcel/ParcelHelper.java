/* Stand-in for Google Play services' SafeParcelReader under the name and member names DeviceInfoCreator and RawDataPointCreator use: safeparcel.SafeParcelReader. */
package parcel;

import android.os.Parcel;

import safeparcel.SafeParcelReader;

public class ParcelHelper extends SafeParcelReader {

    public static int readObjectHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int readSize(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int readTag(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int getFieldNumber(int header) {
        return getFieldId(header);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static void checkEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }
}
