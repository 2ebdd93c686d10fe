/*
 * Holds completion callbacks in FIFO order and runs each one once against a task, with one thread
 * at a time draining while others may keep adding.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<TResult> {
    private final Object lock = new Object();

    private Queue<CompletionListener<TResult>> listeners;
    private boolean draining;

    public final void enqueue(CompletionListener<TResult> listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque<>();
            }
            listeners.add(listener);
        }
    }

    public final void add(CompletionListener<TResult> listener) {
        enqueue(listener);
    }

    public final void drain(Task<TResult> task) {
        synchronized (lock) {
            // Only one caller drains at a time; others return and leave the work to it
            if (listeners == null
                    || draining) {
                return;
            }
            draining = true;
        }
        while (true) {
            CompletionListener<TResult> next;
            // Each poll takes the lock only briefly; listeners enqueued during the drain are
            // picked up by this loop.
            synchronized (lock) {
                next = listeners.poll();
                if (next == null) {
                    draining = false;
                    return;
                }
            }
            // Called outside the lock, so a callback can enqueue without blocking.
            next.onComplete(task);
        }
    }
}
