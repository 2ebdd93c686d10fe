package functional;

/**
 * A consumer.
 *
 * @param <T1> consumer parameter 1
 * @param <T2> consumer parameter 2
 */
public interface BiConsumer<T1, T2> {
    /**
     * Consume a value.
     *
     * @param t1 the first value to consume
     * @param t2 the second value to consume
     */
    void accept(T1 t1, T2 t2);
}
