package cz.fendezo.mibandtools.utils;

/**
 * A queue whose poll does not throw checked exceptions.
 */
public interface PollableQueue<T> extends ElementQueue<T> {

    /**
     * Retrieve and remove the next element from the queue.
     */
    @Override
    T poll();
}
