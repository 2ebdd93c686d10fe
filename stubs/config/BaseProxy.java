/* Stand-in for Google Play services' binder proxy base under the name ConfigApiProxy uses: fitness.BaseProxy. */
package config;

import android.os.IBinder;

public class BaseProxy extends fitness.BaseProxy {

    protected BaseProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
