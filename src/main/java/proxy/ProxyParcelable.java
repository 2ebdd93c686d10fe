/*
 * Packs a binder, a ConnectionResult and two flags into a safe parcel. writeToParcel writes them
 * as numbered fields 1 to 5, and CREATOR rebuilds instances from a parcel. getProxy turns the raw
 * binder into a RemoteProxy on each call.
 */
package proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import common.RemoteProxy;
import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;

public class ProxyParcelable extends AbstractSafeParcelable {
    /**
     * Android looks up this static CREATOR field when it unparcels instances of this class.
     */
    public static final Parcelable.Creator<ProxyParcelable> CREATOR = new ProxyParcelableCreator();
    private final int version;
    private IBinder proxyBinder;
    private ConnectionResult state;
    private boolean context;
    private boolean wakeLock;

    /**
     * Package-private, so only code in this package can create instances directly.
     */
    ProxyParcelable(int version,
                    IBinder proxyBinder,
                    ConnectionResult state,
                    boolean context,
                    boolean wakeLock) {
        this.version = version;
        this.proxyBinder = proxyBinder;
        this.state = state;
        this.context = context;
        this.wakeLock = wakeLock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof ProxyParcelable)) return false;

        ProxyParcelable other = (ProxyParcelable) o;
        // Only state and the wrapped proxy are compared, so version and both flags do not affect
        // equality.
        return state.equals(other.state) && getProxy().equals(other.getProxy());
    }

    // Wraps the stored binder in the remote interface.
    public RemoteProxy getProxy() {
        return RemoteProxy.Stub.asInterface(proxyBinder);
    }

    /**
     * Returns the context flag, which is written as field 4.
     */
    public boolean getSaveDefaultAccount() {
        return context;
    }

    public ConnectionResult getState() {
        return state;
    }

    /**
     * Returns the wakeLock flag, which is written as field 5.
     */
    public boolean isFromCrossClientAuth() {
        return wakeLock;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The value from beginWrite must be passed to finishWrite once every field has been
        // written.
        int header = SafeParcelWriter.beginWrite(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeStrongBinder(parcel, 2, proxyBinder, false);
        SafeParcelWriter.writeParcelable(parcel, 3, getState(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 4, getSaveDefaultAccount());
        SafeParcelWriter.writeBoolean(parcel, 5, isFromCrossClientAuth());
        SafeParcelWriter.finishWrite(parcel, header);
    }
}
