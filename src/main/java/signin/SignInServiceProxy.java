/*
 * Forwards sign-in calls across a binder: each method takes a parcel from the proxy base, writes
 * its arguments in a fixed order and sends it under a numeric transaction code, so both order and
 * code must match what the remote service reads.
 */
package signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;
import common.RemoteProxy;

/**
 * Binder proxy for the sign-in service.
 */
public final class SignInServiceProxy extends binder.ProxyBase implements SignInService {
    SignInServiceProxy(IBinder iBinder) {
        // The descriptor names the remote interface that this binder is expected to implement.
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void setSessionState(int n) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(n);
        // Code 7 selects the remote method, so renumbering it reroutes the call.
        this.transact(7, parcel);
    }

    @Override
    public final void resolveAccount(RemoteProxy remoteProxy, int n, boolean saveDefault) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeCallback(parcel, remoteProxy);
        parcel.writeInt(n);
        // The flag follows the int, the same order the receiving side unpacks.
        ParcelHelper.writeBoolean(parcel, saveDefault);
        this.transact(9, parcel);
    }

    @Override
    public final void saveDefaultAccount(AccountRequest accountRequest, SignInCallbacks accountCallback) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeRequest(parcel, accountRequest);
        ParcelHelper.writeCallback(parcel, accountCallback);
        // The request precedes the callback in the parcel.
        this.transact(12, parcel);
    }
}
