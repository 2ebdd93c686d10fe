/*
 * Declares hooks to accept a registry listener, restore state from a saved Bundle, and take an
 * integer-and-flag update.
 */
package lifecycle;

import android.os.Bundle;

public interface LifecycleListener {
    void accept(ListenerRegistry.Listener listener);

    void restoreState(Bundle savedInstanceState);

    void update(int value, boolean flag);
}
