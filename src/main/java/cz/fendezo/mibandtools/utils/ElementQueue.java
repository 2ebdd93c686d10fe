package cz.fendezo.mibandtools.utils;

import java.io.IOException;

/**
 * Abstract queue that can be polled for the next element.
 */
public interface ElementQueue<T> {

    /**
     * Removes all content elements.
     */
    void clear();

    /**
     * Returns if the queue is empty.
     */
    boolean isEmpty();

    /**
     * Attempts to add the element to the queue.
     *
     * @param element element to be added
     */
    boolean offer(T element);

    /**
     * Retrieve and remove the next element from the queue.
     */
    T poll() throws IOException;
}
