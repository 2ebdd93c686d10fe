package functional;

/**
 * Something that can be cancelled.
 */
public interface Cancellable {
    /**
     * Cancel this object. It returns nothing and declares no checked exceptions.
     */
    void cancel();
}
