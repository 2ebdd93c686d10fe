/* Stand-in for the Play services parcelable ParcelableCreator reads as field 2: a bundle of values. */
package content;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Payload implements Parcelable {

    public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in.readBundle(Payload.class.getClassLoader()));
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    private final Bundle values;

    public Payload(Bundle values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(values);
    }
}
