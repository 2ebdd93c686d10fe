/* Stand-in for the stream library's queue under the name queue.OfferableQueue: the copied ElementQueue. */
package queue;

import cz.fendezo.mibandtools.utils.ElementQueue;

/**
 * A queue that elements are offered to.
 */
public interface OfferableQueue<T> extends ElementQueue<T> {
}
