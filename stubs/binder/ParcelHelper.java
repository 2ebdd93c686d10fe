/*
 * Stand-in for Google Play services' binder call codec (com.google.android.gms.internal): writes and
 * reads the arguments of a binder call, a parcelable behind a flag that says whether it is there.
 */
package binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHelper {

    protected ParcelHelper() { }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes the binder of a callback or remote interface, or null. */
    public static void writeCallback(Parcel parcel, IInterface callback) {
        parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
    }

    public static void writeRequest(Parcel parcel, Parcelable request) {
        if (request == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
        }
    }

    /** Reads what writeRequest wrote: null, or the parcelable. */
    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
