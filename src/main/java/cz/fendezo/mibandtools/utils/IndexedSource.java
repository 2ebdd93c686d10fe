package cz.fendezo.mibandtools.utils;

/**
 * Element queue with an additional int-valued operation.
 */
public interface IndexedSource<T> extends ElementQueue<T> {

    /**
     * Maps one int to another; no valid range is declared for either.
     */
    int indexAt(int index);
}
