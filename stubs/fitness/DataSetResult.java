/* Stand-in for Google Play services' DataInsertRequest under the name fitness.ResultCreator builds: request.InsertRequest. */
package fitness;

import android.os.IBinder;

import com.google.android.gms.fitness.data.DataSet;

import request.InsertRequest;

public class DataSetResult extends InsertRequest {

    public DataSetResult(DataSet dataSet, IBinder callback, boolean skipConflictCheck) {
        super(dataSet, callback, skipConflictCheck);
    }
}
