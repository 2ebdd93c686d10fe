/*
 * Declares the callbacks a sign-in exchange reports through: a status alone, a connection result
 * with a sign-in response, an account with its status, an error status, or a result code.
 */
package signin;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;

public interface SignInCallbacks extends IInterface {
    void onStatus(Status status);

    void onResponse(ConnectionResult resolveResult, SignInResponse signInResponse);

    void onAccount(Status status, GoogleSignInAccount googleSignInAccount);

    void onError(Status status);

    void onCode(ResultCode resultCode);
}
