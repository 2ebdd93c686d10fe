/*
 * Stand-in for Google Play services' account accessor interface (com.google.android.gms.common.internal.IAccountAccessor),
 * which is not served for a JVM; Stub.asInterface gives the local object behind a binder, or a proxy of it.
 */
package common;

import android.os.IBinder;
import android.os.IInterface;

public interface RemoteProxy extends IInterface {

    abstract class Stub extends fitness.BaseStub implements RemoteProxy {

        private static final String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

        protected Stub() {
            super(DESCRIPTOR);
        }

        public static RemoteProxy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteProxy) {
                return (RemoteProxy) local;
            }
            return new Proxy(binder);
        }

        /** A remote accessor; two proxies of one binder are equal. */
        private static final class Proxy extends fitness.BaseProxy implements RemoteProxy {

            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof Proxy && asBinder().equals(((Proxy) o).asBinder());
            }

            @Override
            public int hashCode() {
                return asBinder().hashCode();
            }
        }
    }
}
