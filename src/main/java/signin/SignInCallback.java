/*
 * Supplies a callback whose four overrides, all final, do nothing with the statuses, accounts and
 * results passed to them, and subclasses cannot change that.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class SignInCallback extends BaseCallback {
    @Override
    public final void onStatus(Status status) {

    }

    @Override
    public final void onFailure(Status status) {
    }

    @Override
    public final void onAccount(Status status, GoogleSignInAccount account) {
    }

    @Override
    public final void onResult(ConnectionResult data, ResultData result) {
    }
}
