/* Stand-in for Google Play services' binder proxy base under the name the Fit goals and recording proxies use: fitness.BaseProxy. */
package fitness;

import android.os.IBinder;

public class ApiProxyBase extends BaseProxy {

    protected ApiProxyBase(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
