/*
 * Rebuilds a ParcelableRecord from a safe-parcel stream by reading tagged fields up to the
 * object's end offset, then checking that reading stopped exactly there. The loop relies on every
 * branch advancing the parcel position past its field.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import extras.Extra;

import safeparcel.SafeParcelReader;

public final class ParcelableCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults, so a record can carry a null payload
        // or extra and an id of 0.
        content.Payload payload = null;
        Extra extra = null;
        int id = 0;
        // Field ids: 1 = id, 2 = payload, 3 = extra; any other field is skipped.
        while (parcel.dataPosition()
                < end) {
            // The header packs the field id together with the field's length, which each reader
            // uses to consume the right number of bytes.
            int connectLatch = SafeParcelReader.readHeader(parcel);
            int gatt = SafeParcelReader.getFieldId(connectLatch);
            if (gatt
                    != 1) {
                if (gatt
                        != 2) {
                    if (gatt
                            != 3) {
                        SafeParcelReader.skipUnknownField(parcel,
                                connectLatch);
                        continue;
                    }
                    extra = SafeParcelReader.createParcelable(parcel,
                            connectLatch,
                            Extra.CREATOR);
                    continue;
                }
                payload = SafeParcelReader.createParcelable(parcel,
                        connectLatch,
                        content.Payload.CREATOR);
                continue;
            }
            // If a field id repeats, the later value overwrites the earlier one.
            id = SafeParcelReader.readInt(parcel,
                    connectLatch);
        }
        SafeParcelReader.ensureAtEnd(parcel,
                end);
        return new ParcelableRecord(id,
                payload,
                extra);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableRecord[i];
    }
}
