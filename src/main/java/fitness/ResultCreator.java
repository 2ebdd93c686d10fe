/*
 * Rebuilds a DataSetResult from a Parcel. It reads the object header to get the end position, then
 * loops over field headers until that point and keeps fields 1, 2 and 4. It calls ensureAtEnd with
 * that position and builds the result.
 */
package fitness;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataSet;

import parcel.ParcelReader;

public final class ResultCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value bounds the loop as the position where this object's fields stop.
        int connectLatch = ParcelReader.readObjectHeader(parcel);
        // Absent fields keep these defaults, so a missing set or binder stays null and the flag
        // stays false.
        DataSet set = null;
        IBinder binder = null;
        boolean flag = false;
        while (parcel.dataPosition()
                < connectLatch) {
            // The raw header is needed both to get the field id and by every read or skip call.
            int activeDevices = ParcelReader.readHeader(parcel);
            int gatt = ParcelReader.getFieldId(activeDevices);
            // field 1: data set, field 2: binder, field 4: flag; anything else is skipped
            if (gatt != 1) {
                if (gatt != 2) {
                    if (gatt != 4) {
                        ParcelReader.skipField(parcel,
                                activeDevices);
                    } else {
                        flag = ParcelReader.readBoolean(parcel,
                                activeDevices);
                    }
                } else {
                    binder = ParcelReader.readBinder(parcel,
                            activeDevices);
                }
            } else {
                set = ParcelReader.createParcelable(parcel,
                        activeDevices,
                        DataSet.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel,
                connectLatch);
        // Fields may arrive in any order, and a repeated id overwrites the value read earlier.
        return new DataSetResult(set,
                binder, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataSetResult[size];
    }
}
