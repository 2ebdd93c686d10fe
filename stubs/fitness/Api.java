/* Stand-in for Google Play services' Fit history service interface (com.google.android.gms.fitness.internal.IGoogleFitHistoryApi), which is not served for a JVM, as DataSetInsertRequest calls it. */
package fitness;

import android.os.IInterface;
import android.os.RemoteException;

public interface Api extends IInterface {
    void insert(request.DataInsertRequest request) throws RemoteException;
}
