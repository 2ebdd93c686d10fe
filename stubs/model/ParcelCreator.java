/* Stand-in for Google Play services' creator of the sign-in response, as ConfigParcelable names it: reads what ConfigParcelable.writeToParcel wrote. */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import common.Token;
import safeparcel.SafeParcelReader;

final class ParcelCreator implements Parcelable.Creator<ConfigParcelable> {

    @Override
    public ConfigParcelable createFromParcel(Parcel parcel) {
        // Malformed input throws IllegalStateException from the stubbed reader, not Play services'
        // SafeParcelReader.ParseException, and the end isn't checked against the parcel's size.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        Settings.Entry entry = null;
        Token token = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    entry = SafeParcelReader.createParcelable(parcel, header, Settings.Entry.CREATOR);
                    break;
                case 3:
                    token = SafeParcelReader.createParcelable(parcel, header, Token.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConfigParcelable(version, entry, token);
    }

    @Override
    public ConfigParcelable[] newArray(int size) {
        return new ConfigParcelable[size];
    }
}
