/*
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), which is
 * not served for a JVM: why a connection failed, and the pending intent that resolves it, if any.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionResult implements Parcelable {

    /** A connection made. */
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0, null);

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            return new ConnectionResult(in);
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** A result as writeToParcel wrote it. */
    protected ConnectionResult(Parcel in) {
        this(in.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(in));
    }

    /** Code 0 is a connection made. */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean hasResolution() {
        return errorCode != 0 && resolution != null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Starts the resolution; its outcome comes back to the activity's onActivityResult. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (!hasResolution()) return;
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    /** Results are equal by code and resolution. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConnectionResult)) return false;
        ConnectionResult other = (ConnectionResult) o;
        return errorCode == other.errorCode
                && (resolution == null ? other.resolution == null : resolution.equals(other.resolution));
    }

    @Override
    public int hashCode() {
        return 31 * errorCode + (resolution == null ? 0 : resolution.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(errorCode);
        PendingIntent.writePendingIntentOrNullToParcel(resolution, out);
    }
}
