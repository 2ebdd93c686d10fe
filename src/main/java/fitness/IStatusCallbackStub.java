/*
 * Receiving side of the status callback: incoming binder transactions are unpacked into a Status
 * and handed to onResult, and asInterface turns a raw binder into a callable callback.
 */
package fitness;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.internal.IStatusCallback;

import binder.ParcelHelper;

public abstract class IStatusCallbackStub extends BaseStub implements IStatusCallback {
    public IStatusCallbackStub() {
        super("com.google.android.gms.fitness.internal.IStatusCallback");
    }

    public static IStatusCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder living in this process returns its local object, so calls skip parceling
        // entirely.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.fitness.internal.IStatusCallback");
        if (queryLocalInterface instanceof IStatusCallback) {
            return (IStatusCallback) queryLocalInterface;
        }
        // A remote binder, or a local object of another type, is wrapped in a proxy that marshals
        // calls.
        return new StatusCallbackProxy(binder);
    }

    // Transaction code 1 delivers a Status result; other codes are not handled here.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code != 1) {
            return false;
        }
        onResult(ParcelHelper.readParcelable(in, Status.CREATOR));
        return true;
    }
}
