/* Stand-in for Google Play services' ConnectionResult under the name ConfigParcelable uses (Settings.Entry): com.google.android.gms.common.ConnectionResult. */
package model;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class Settings {

    private Settings() { }

    public static class Entry extends ConnectionResult {

        public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };

        public Entry(int errorCode, PendingIntent resolution) {
            super(errorCode, resolution);
        }

        protected Entry(Parcel in) {
            super(in);
        }
    }
}
