/* Stand-in for Google Play services' DataInsertRequest under the name fitness.ResultCreator builds: request.DataInsertRequest. */
package fitness;

import android.os.IBinder;

import com.google.android.gms.fitness.data.DataSet;

import request.DataInsertRequest;

public class DataSetResult extends DataInsertRequest {

    public DataSetResult(DataSet dataSet, IBinder callback, boolean skipConflictCheck) {
        super(dataSet, callback, skipConflictCheck);
    }
}
