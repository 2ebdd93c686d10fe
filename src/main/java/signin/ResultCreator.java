/*
 * Rebuilds a ResultData from a parcel laid out as a header-framed list of numbered fields. It
 * reads each field by its id until the end offset from the object header, then builds the object
 * from the values it found.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned offset bounds the field loop; any field that never appears keeps its
        // default of 0 or null.
        int end = ParcelReader.validateObjectHeader(parcel);
        int connectLatch = 0;
        int gatt = 0;
        Intent Intent = null;
        int header = 0;
        while (parcel.dataPosition() < end) {
            header = ParcelReader.readHeader(parcel);
            // For example, a header carrying id 2 stores its int as connectLatch, while id 1 goes
            // to gatt.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    gatt = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectLatch = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    Intent = ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped over by their size, so the read position stays
                    // aligned for the next header.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Stops if reading ended anywhere other than the end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ResultData(gatt, connectLatch, Intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultData[size];
    }
}
