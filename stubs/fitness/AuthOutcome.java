/* Stand-in for Google Play services' DataSource under the name DataPointCreator uses: com.google.android.gms.fitness.data.DataSource, read from a parcel. */
package fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataSource;

public class AuthOutcome extends DataSource {

    public static final Parcelable.Creator<AuthOutcome> CREATOR = new Parcelable.Creator<AuthOutcome>() {
        @Override
        public AuthOutcome createFromParcel(Parcel in) {
            return new AuthOutcome(in);
        }

        @Override
        public AuthOutcome[] newArray(int size) {
            return new AuthOutcome[size];
        }
    };

    protected AuthOutcome(Parcel in) {
        super(in);
    }
}
