/* Stand-in for Google Play services' Value under the name RawDataPointCreator uses: com.google.android.gms.fitness.data.Value, read from a parcel. */
package fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.Value;

public class DataValue extends Value {

    public static final Parcelable.Creator<DataValue> CREATOR = new Parcelable.Creator<DataValue>() {
        @Override
        public DataValue createFromParcel(Parcel in) {
            return new DataValue(in);
        }

        @Override
        public DataValue[] newArray(int size) {
            return new DataValue[size];
        }
    };

    protected DataValue(Parcel in) {
        super(in);
    }
}
