/* Stand-in for Google Play services' sign-in service interface (com.google.android.gms.signin.internal.ISignInService), which is not served for a JVM, as SignInServiceProxy calls it. */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

import common.RemoteProxy;

public interface SignInService extends IInterface {
    void setSessionState(int sessionId) throws RemoteException;

    void resolveAccount(RemoteProxy accountAccessor, int sessionId, boolean saveDefault) throws RemoteException;

    void saveDefaultAccount(AccountRequest request, SignInCallbacks callback) throws RemoteException;
}
