/* Stand-in for Google Play services' binder proxy base under the name and member names SignInServiceProxy uses: fitness.BaseProxy. */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import fitness.BaseProxy;

public class ProxyBase extends BaseProxy {

    protected ProxyBase(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel obtainParcel() {
        return newRequest();
    }

    protected final void transact(int code, Parcel data) throws RemoteException {
        transactAndRead(code, data);
    }
}
