/*
 * Stand-in for Google Play services' AbstractSafeParcelable (com.google.android.gms.common.internal.safeparcel),
 * which is not served for a JVM: the base of the objects written with parcel.ParcelWriter.
 */
package parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
