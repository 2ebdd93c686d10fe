/* Stand-in for Google Play services' ConnectionResult under the name ProxyParcelable uses: com.google.android.gms.common.ConnectionResult. */
package state;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public class ProxyState extends ConnectionResult {

    public static final Parcelable.Creator<ProxyState> CREATOR = new Parcelable.Creator<ProxyState>() {
        @Override
        public ProxyState createFromParcel(Parcel in) {
            return new ProxyState(in);
        }

        @Override
        public ProxyState[] newArray(int size) {
            return new ProxyState[size];
        }
    };

    public ProxyState(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }

    protected ProxyState(Parcel in) {
        super(in);
    }
}
