/*
 * Rebuilds a RawDataPoint from a Parcel as a Parcelable.Creator. The object header yields the end
 * position, and each tagged field is read by its id into a local until that position is reached.
 * The collected values are then passed to the RawDataPoint constructor. newArray supplies typed
 * arrays of the same class.
 */
package fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.RawDataPoint;

import parcel.ParcelHelper;

public final class RawDataPointCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelHelper.readObjectHeader(
        parcel);

    // Fields missing from the parcel keep these defaults: zero for the numbers and null for the
    // values array.
    long nanos = 0;
    long l = 0;
    long l3 = 0;
    long l4 = 0;
    DataValue[] values = null;
    int n = 0;
    int t = 0;
    // Read fields by id until the end of the object; unknown ids are skipped.
    while (parcel.dataPosition() < end) {
      final int v = ParcelHelper.readHeader(parcel);
      switch (ParcelHelper.getFieldId(v)) {
        case 1:
        nanos = ParcelHelper.readLong(parcel, v);
        break;
        case 2:
        l = ParcelHelper.readLong(parcel, v);
        break;
        case 3:
        values = ParcelHelper.createTypedArray(parcel,
            v, DataValue.CREATOR);
        break;
        case 4:
        n = ParcelHelper.readInt(parcel,
            v);
        break;
        case 5:
        t = ParcelHelper.readInt(parcel,
            v);
        break;
        case 6:
        l3 = ParcelHelper.readLong(parcel, v);
        break;
        case 7:
        l4 = ParcelHelper.readLong(parcel, v);
        break;
        default:
        ParcelHelper.skipUnknownField(parcel, v);
        break;
      }
    }
    ParcelHelper.ensureAtEnd(parcel, end);
    // Arguments are passed in field id order, 1 through 7.
    return new RawDataPoint(
        nanos, l, values,
        n, t, l3, l4);
  }

  @Override
  public final Object[] newArray(int size) {
    return new RawDataPoint[size];
  }
}
