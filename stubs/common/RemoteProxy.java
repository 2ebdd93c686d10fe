/* Stand-in for Google Play services' account accessor interface (com.google.android.gms.common.internal.IAccountAccessor), which is not served for a JVM. */
package common;

import android.os.IInterface;

public interface RemoteProxy extends IInterface {
}
