/*
 * Presents a BroadcastHelper as a core.Stream of the same element type.
 */
package operators;

import core.BroadcastHelper;

public final class BroadcastHolder<T>
        extends core.Stream<T> {

    private final BroadcastHelper<T> source;

    public BroadcastHolder(BroadcastHelper<T> source) {
        super();
        this.source = source;
    }

}
