/* Stand-in for Google Play services' sign-in callbacks base, as SignInCallback extends it: told a status, a failure, an account, or a connection result with an account result. */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;

public abstract class BaseCallback {

    public abstract void onStatus(Status status);

    public abstract void onFailure(Status status);

    public abstract void onAccount(Status status, GoogleSignInAccount account);

    public abstract void onResult(ConnectionResult data, ResultData result);
}
