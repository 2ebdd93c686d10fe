/* Stand-in for Google Play services' binder proxy base under the name SessionsApiProxy uses: fitness.BaseProxy. */
package sessions;

import android.os.IBinder;

import fitness.BaseProxy;

public class ProxyBase extends BaseProxy {

    protected ProxyBase(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
