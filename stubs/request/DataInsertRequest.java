/*
 * Stand-in for Google Play services' DataInsertRequest (com.google.android.gms.fitness.request), which
 * is not served for a JVM: a data set to insert, the callback told how it went, and whether to skip
 * the conflict check. Written as fitness.ResultCreator reads it.
 */
package request;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.internal.IStatusCallback;

import parcel.AbstractSafeParcelable;
import parcel.SafeParcelWriter;

public class DataInsertRequest extends AbstractSafeParcelable {

    private final DataSet dataSet;
    private final IBinder callback;
    private final boolean skipConflictCheck;

    public DataInsertRequest(DataSet dataSet, IStatusCallback callback, boolean skipConflictCheck) {
        this(dataSet, callback == null ? null : callback.asBinder(), skipConflictCheck);
    }

    protected DataInsertRequest(DataSet dataSet, IBinder callback, boolean skipConflictCheck) {
        this.dataSet = dataSet;
        this.callback = callback;
        this.skipConflictCheck = skipConflictCheck;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, dataSet, flags, false);
        SafeParcelWriter.writeStrongBinder(out, 2, callback, false);
        SafeParcelWriter.writeBoolean(out, 4, skipConflictCheck);
        SafeParcelWriter.finishHeader(out, start);
    }
}
