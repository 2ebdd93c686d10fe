package functional;

import java.io.IOException;

/**
 * A function that accepts one argument, produces a result, and can throw an
 * {@link IOException}.
 *
 * @param <T> function parameter
 * @param <R> function result
 */
public interface IoFunction<T, R> {
    /**
     * Apply this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     * @throws IOException if an I/O error occurs
     */
    R apply(T t) throws IOException;
}
