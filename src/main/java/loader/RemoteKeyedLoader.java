/*
 * Marks an Android binder interface; it declares nothing beyond IInterface.
 */
package loader;

import android.os.IInterface;

public interface RemoteKeyedLoader extends IInterface {
}
