/*
 * Stand-in for Google Play services' Fit status callback under the name its proxy (StatusCallbackProxy)
 * implements: com.google.android.gms.fitness.internal.IStatusCallback, the status sent to the remote callback as call 1.
 */
package fitness;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.internal.IStatusCallback;

import binder.ParcelHelper;

public interface ResultCallback extends IStatusCallback {

    @Override
    default void onResult(Status status) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.fitness.internal.IStatusCallback");
            ParcelHelper.writeRequest(data, status);
            asBinder().transact(1, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
