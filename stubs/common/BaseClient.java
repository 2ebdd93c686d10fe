/* Stand-in for Google Play services' BaseGmsClient (com.google.android.gms.common.internal), as ServiceBindingReporter names it: ServiceBindingListener, told how binding the service went. */
package common;

import com.google.android.gms.common.ConnectionResult;

public final class BaseClient {

    private BaseClient() { }

    public interface ServiceBindingListener {
        void onReportServiceBinding(ConnectionResult connectionInfo);
    }
}
