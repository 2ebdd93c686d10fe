/* Stand-in for Google Play services' Value under the name DataPointCreator uses: com.google.android.gms.fitness.data.Value, read from a parcel. */
package fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.Value;

public class FitValue extends Value {

    public static final Parcelable.Creator<FitValue> CREATOR = new Parcelable.Creator<FitValue>() {
        @Override
        public FitValue createFromParcel(Parcel in) {
            return new FitValue(in);
        }

        @Override
        public FitValue[] newArray(int size) {
            return new FitValue[size];
        }
    };

    protected FitValue(Parcel in) {
        super(in);
    }
}
