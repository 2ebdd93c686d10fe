/* Stand-in for Google Play services' SafeParcelReader under the name and member names the two ResultCreators use: safeparcel.SafeParcelReader. */
package parcel;

import android.os.IBinder;
import android.os.Parcel;

import safeparcel.SafeParcelReader;

public class ParcelReader extends SafeParcelReader {

    public static int readObjectHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return readIBinder(parcel, header);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }
}
