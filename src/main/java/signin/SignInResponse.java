/*
 * Holds the result code and intent from a sign-in step, reports the code as a Status, and writes
 * the version, code and intent to a Parcel in safe-parcel layout.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import api.Result;
import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;

public final class SignInResponse extends AbstractSafeParcelable implements Result {
    private final int versionCode;
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    private int resultCode;
    private Intent intent;

    /**
     * Yields version 2, result code 0 and no intent, so getStatus reports success.
     */
    public SignInResponse() {
        this(0, null);
    }

    SignInResponse(int version, int resultCode, Intent data) {
        versionCode = version;
        this.resultCode = resultCode;
        intent = data;
    }

    private SignInResponse(int resultCode, Intent data) {
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Only code 0 counts as success; any other value maps to cancellation.
        if (resultCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header start is kept so finishHeader can record the length of fields 1 to 3.
        int headerStart = SafeParcelWriter.beginHeader(out);
        SafeParcelWriter.writeInt(out, 1, versionCode);
        SafeParcelWriter.writeInt(out, 2, resultCode);
        SafeParcelWriter.writeParcelable(out, 3, intent, flags, false);
        SafeParcelWriter.finishHeader(out, headerStart);
    }
}
