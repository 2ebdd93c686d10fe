/* Stand-in for Google Play services' ResolveAccountRequest under the name StyleableParcelable uses: signin.AccountRequest. */
package values;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import signin.AccountRequest;

/**
 * CREATOR passes on only the account, session id and getContext() value of a parsed
 * AccountRequest, not the version read from the parcel.
 */
public class StyleableValues extends AccountRequest {

    public static final Parcelable.Creator<StyleableValues> CREATOR = new Parcelable.Creator<StyleableValues>() {
        @Override
        public StyleableValues createFromParcel(Parcel in) {
            AccountRequest request = AccountRequest.CREATOR.createFromParcel(in);
            return new StyleableValues(request.getAccount(), request.getSessionId(), request.getContext());
        }

        @Override
        public StyleableValues[] newArray(int size) {
            return new StyleableValues[size];
        }
    };

    public StyleableValues(Account account, int sessionId, GoogleSignInAccount signInAccount) {
        super(account, sessionId, signInAccount);
    }
}
