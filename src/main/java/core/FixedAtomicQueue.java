/*
 * Abstract queue base that is itself an AtomicInteger; its final offer always throws
 * UnsupportedOperationException.
 */
package core;

import java.util.concurrent.atomic.AtomicInteger;

import queue.OfferableQueue;

public abstract class FixedAtomicQueue<T> extends AtomicInteger implements OfferableQueue<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
