/*
 * Rebuilds a DataPoint from a parcel by reading tagged fields in whatever order they appear and
 * then passing them to the DataPoint constructor. newArray supplies typed arrays for the same
 * Parcelable.Creator contract.
 */
package fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataPoint;

import safeparcel.ParcelReader;

public final class DataPointCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value bounds the loop below, which stops once the parcel position reaches
        // it.
        int objectEnd = ParcelReader.readSize(parcel);
        // Fields absent from the parcel keep these defaults, so the point gets null sources or
        // values and zero times.
        AuthOutcome pointSource = null;
        FitValue[] values = null;
        AuthOutcome originalDataSource = null;
        long startTime = 0L;
        long endTime = 0L;
        long originalStartTime = 0L;
        long originalEndTime = 0L;
        while (parcel.dataPosition()
                < objectEnd) {
            // Each tag holds the field id used by the switch and is passed back to the reader for
            // the matching value.
            int connectLatch = ParcelReader.readTag(parcel);
            switch (ParcelReader.getFieldId(connectLatch)) {
                case 1:
                    pointSource = ParcelReader.readParcelable(parcel, connectLatch, AuthOutcome.CREATOR);
                    break;
                case 3:

                    startTime = ParcelReader.readLong(parcel, connectLatch);
                    break;
                case 4:
                    endTime = ParcelReader.readLong(parcel, connectLatch);
                    break;
                case 5:
                    values = ParcelReader.readParcelableArray(parcel, connectLatch, FitValue.CREATOR);
                    break;
                case 6:
                    originalDataSource = ParcelReader.readParcelable(parcel, connectLatch, AuthOutcome.CREATOR);
                    break;
                case 7:
                    originalStartTime = ParcelReader.readLong(parcel, connectLatch);
                    break;
                case 8:
                    originalEndTime = ParcelReader.readLong(parcel, connectLatch);
                    break;
                // Ids with no case, such as 2, go to skipField so that later fields can still be
                // read.
                default:
                    ParcelReader.skipField(parcel, connectLatch);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, objectEnd);

        return new DataPoint(pointSource, startTime, endTime, values, originalDataSource, originalStartTime, originalEndTime);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataPoint[size];
    }
}
