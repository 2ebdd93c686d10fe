/* Stand-in for the Play services parcelable ParcelableCreator reads as field 3: a bundle of extras. */
package extras;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Extra implements Parcelable {

    public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel in) {
            return new Extra(in.readBundle(Extra.class.getClassLoader()));
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

    private final Bundle extras;

    public Extra(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(extras);
    }
}
