/*
 * Stand-in for Google Play services' AbstractSafeParcelable (com.google.android.gms.common.internal.safeparcel),
 * which is not served for a JVM: the base of the objects written with parcel.SafeParcelWriter.
 */
package parcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
