/*
 * Rebuilds a DeviceInfo from a Parcel by reading tagged fields until the parcel position reaches
 * the bound from ParcelHelper.readSize, then calling checkEnd before constructing it.
 */
package device;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelHelper;

public final class DeviceInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        String address = null;
        String sdkName = null;
        int state = 0;
        int rssi = 0;
        // This value is compared against dataPosition, so it acts as an end offset rather than a
        // field count.
        int size = ParcelHelper.readSize(parcel);
        while (parcel.dataPosition() < size) {
            int header = ParcelHelper.readTag(parcel);
            // Only field numbers 1, 2, 4, 5 and 6 are kept, and any other, 3 included, is skipped.
            // Absent fields keep their null or zero defaults, and a repeated number keeps its last
            // value.
            switch (ParcelHelper.getFieldNumber(header)) {
                case 1:
                    name = ParcelHelper.readString(parcel, header);
                    break;
                case 2:
                    address = ParcelHelper.readString(parcel, header);
                    break;
                case 4:
                    sdkName = ParcelHelper.readString(parcel, header);
                    break;
                case 5:
                    state = ParcelHelper.readInt(parcel, header);
                    break;
                case 6:
                    rssi = ParcelHelper.readInt(parcel, header);
                    break;
                default:
                    ParcelHelper.skipField(parcel, header);
                    break;
            }
        }
        ParcelHelper.checkEnd(parcel, size);
        return new DeviceInfo(name, address, sdkName, state, rssi);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements start as null, as in any new Java object array.
        return new DeviceInfo[size];
    }
}
