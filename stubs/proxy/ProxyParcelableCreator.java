/* Stand-in for Google Play services' creator of ResolveAccountResponse, as ProxyParcelable names it: reads what ProxyParcelable.writeToParcel wrote. */
package proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

final class ProxyParcelableCreator implements Parcelable.Creator<ProxyParcelable> {

    @Override
    public ProxyParcelable createFromParcel(Parcel parcel) {
        // The stubbed reader throws IllegalStateException, not Play services'
        // SafeParcelReader.ParseException, and doesn't check the object's end against the parcel's
        // size.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        IBinder binder = null;
        ConnectionResult state = null;
        boolean context = false;
        boolean wakeLock = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    state = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    context = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    wakeLock = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProxyParcelable(version, binder, state, context, wakeLock);
    }

    @Override
    public ProxyParcelable[] newArray(int size) {
        return new ProxyParcelable[size];
    }
}
