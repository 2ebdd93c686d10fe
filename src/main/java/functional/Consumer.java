package functional;

/**
 * This class has the same name as, and a similar function to,
 * {@link java.util.function.Consumer} from Java 8, but is <b>not compatible</b>
 * with that class.
 * 
 * A consumer.
 *
 * @param <T> consumer parameter
 */
public interface Consumer<T> {
    /**
     * Consume a value.
     *
     * @param t the value to consume
     */
    void accept(T t);
}
