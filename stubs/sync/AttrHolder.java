/* Stand-in for Google Play services' task listener holder (a listener under a lock), as AttrSyncRunnable names it: the listener, null once removed. */
package sync;

final class AttrHolder {

    final Object lock = new Object();
    Callback callback;

    AttrHolder(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void onAttribute(Attr attr);
    }
}
