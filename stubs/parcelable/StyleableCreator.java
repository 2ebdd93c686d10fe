/* Stand-in for Google Play services' creator of SignInRequest, as StyleableParcelable names it: reads what StyleableParcelable.writeToParcel wrote. */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;
import values.StyleableValues;

final class StyleableCreator implements Parcelable.Creator<StyleableParcelable> {

    @Override
    public StyleableParcelable createFromParcel(Parcel parcel) {
        // As in the other creators, the stubbed reader throws IllegalStateException where Play
        // services throws SafeParcelReader.ParseException.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        StyleableValues values = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    values = SafeParcelReader.createParcelable(parcel, header, StyleableValues.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StyleableParcelable(version, values);
    }

    @Override
    public StyleableParcelable[] newArray(int size) {
        return new StyleableParcelable[size];
    }
}
