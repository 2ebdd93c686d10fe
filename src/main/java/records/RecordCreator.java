/*
 * Rebuilds a ParcelRecord from a parcel by reading tagged fields until the position returned by
 * ParcelFields.activeDevices.
 */
package records;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelFields;

public final class RecordCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int activeDevices = ParcelFields.activeDevices(parcel);
        String name = null;
        int count = 0;
        // Absent fields keep these defaults: null name, zero count, -1 timestamp.
        long timestamp = -1L;
        // A repeated field overwrites its earlier value.
        while (parcel.dataPosition()
                < activeDevices) {
            int connectLatch = ParcelFields.connectLatch(parcel);
            // Field 1 fills name, 2 fills count and 3 fills timestamp; other numbers are skipped.
            int gatt = ParcelFields.gatt(connectLatch);
            if (gatt != 1) {
                if (gatt != 2) {
                    if (gatt != 3) {
                        ParcelFields.skipField(parcel,
                                connectLatch);
                        continue;
                    }
                    timestamp = ParcelFields.readLong(parcel,
                            connectLatch);
                    continue;
                }
                count = ParcelFields.readInt(parcel,
                        connectLatch);
                continue;
            }
            name = ParcelFields.readString(parcel,
                    connectLatch);
        }
        ParcelFields.skipToEnd(parcel,
                activeDevices);
        return new ParcelRecord(name,
                count, timestamp);
    }

    @Override
    public final Object[] newArray(int length) {
        // The array's element type is ParcelRecord rather than Object.
        return new ParcelRecord[length];
    }
}
