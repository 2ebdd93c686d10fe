package functional;

/**
 * A function that accepts two arguments and produces a result.
 *
 * @param <T1> first function parameter
 * @param <T2> second function parameter
 * @param <R> function result
 */
public interface BiFunction<T1, T2, R> {
    /**
     * Apply this function to the given arguments.
     *
     * @param t1 the first function argument
     * @param t2 the second function argument
     * @return the function result
     */
    R apply(T1 t1, T2 t2);
}
