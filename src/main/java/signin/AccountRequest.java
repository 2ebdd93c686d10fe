package signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parcel.SafeParcelWriter;

/**
 * Input data for retrieving an account.
 */
public class AccountRequest extends parcel.AbstractSafeParcelable {

    /** Creates instances of this parcelable from a Parcel. */
    public static final Parcelable.Creator<AccountRequest> CREATOR =
            new AccountRequestCreator();

    /** Version of this object */
    private final int version;
    /** The account to resolve. */
    private final Account account;
    /** The Google sign-in account. */
    private final GoogleSignInAccount context;
    private final int sessionId;

    /** Creates an AccountRequest object with an explicit version. */
    AccountRequest(int version,
            Account account,
            int sessionId,
            GoogleSignInAccount context) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.context = context;
    }

    /** Constructs an AccountRequest object with version 2. */
    public AccountRequest(
            Account account, int sessionId, GoogleSignInAccount context) {
        // Requests built here always carry version 2; only the package-private constructor sets
        // another.
        this(2, account, sessionId, context);
    }

    /** Returns the account. */
    public Account getAccount() {
        return account;
    }

    /** Returns the Google sign-in account. */
    public GoogleSignInAccount getContext() {
        return context;
    }

    /** Returns the session ID. */
    public int getSessionId() {
        return sessionId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be passed to finishHeader after the last field, so
        // every write in between lands inside this header.
        int headerStart = SafeParcelWriter.beginHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // Ids 1 to 4 tag each value in the parcel, so an existing id must keep its meaning and a
        // new field needs a new id.
        SafeParcelWriter.writeParcelable(parcel, 2, getAccount(),
                flags, false);
        SafeParcelWriter.writeInt(parcel, 3, getSessionId());
        SafeParcelWriter.writeParcelable(parcel, 4, getContext(),
                flags, false);
        SafeParcelWriter.finishHeader(parcel, headerStart);
    }
}
