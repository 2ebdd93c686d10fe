/*
 * Wraps an IBinder for the config service, handing the interface descriptor to BaseProxy.
 */
package config;

import android.os.IBinder;

import fitness.BaseProxy;

public final class ConfigApiProxy
extends BaseProxy
implements ConfigService {
    ConfigApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitConfigApi");
    }
}
