/*
 * Passes one stored attribute to the holder's callback when run, while holding the holder's lock.
 */
package sync;

final class AttrSyncRunnable
        implements Runnable {
    private final AttrHolder holder;
    private final Attr attr;

    AttrSyncRunnable(AttrHolder holder,
            Attr attr) {
        this.holder = holder;
        this.attr = attr;
    }

    @Override
    public final void run() {
        synchronized (this.holder.lock) {
            // With no callback set, the attribute is dropped and run simply returns.
            if (this.holder.callback
                    != null) {
                this.holder.callback.onAttribute(this.attr);
            }
            return;
        }
    }
}
