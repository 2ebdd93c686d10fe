/*
 * Marker binder interface for status objects that declares no methods.
 */
package fitness;

import android.os.IInterface;

public interface StatusInterface extends IInterface {
}
