package functional;

/**
 * Marker interface with two type parameters.
 *
 * @param <T1> first type parameter
 * @param <T2> second type parameter
 */
public interface Marker<T1, T2> {
}
