/*
 * Declares a cancellation contract on Android's binder interface type.
 */
package cancellation;

import android.os.IInterface;

public interface ICancellable extends IInterface {
    void cancel();
}
