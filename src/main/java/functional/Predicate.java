package functional;

/**
 * <p>
 * This class has the same name as, and a similar function to,
 * {@link java.util.function.Predicate} from Java 8, but is <b>not compatible</b>
 * with that class.
 * </p>
 * 
 * A predicate.
 *
 * @param <T> predicate parameter
 */
public interface Predicate<T> {
    /**
     * Test the predicate.
     *
     * @param t the object argument to test the predicate with
     * @return predicate value
     */
    boolean test(T t);
}
