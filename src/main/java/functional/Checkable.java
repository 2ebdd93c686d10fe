package functional;

/**
 * A simple {@code boolean} check.
 */
public interface Checkable {

    /**
     * Perform the check and return its result as a primitive boolean, never null.
     */
    boolean check();
}
