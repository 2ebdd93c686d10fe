/* Stand-in for Google Play services' queue of lifecycle callbacks, as CallbackRunner names it: Entry, a callback under its tag. */
package lifecycle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class CallbackQueue {

    private CallbackQueue() { }

    static final class Entry {
        final String tag;
        final LifecycleCallback callback;

        Entry(String tag, LifecycleCallback callback) {
            this.tag = tag;
            this.callback = callback;
        }
    }
}
