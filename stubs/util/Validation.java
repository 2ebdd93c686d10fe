/* Stand-in for the stream library's argument checks that the copied stream operators call (util.Validation). */
package util;

/**
 * Checks of arguments.
 */
public final class Validation {

    private Validation() {
    }

    /**
     * Returns the object, or throws a NullPointerException with the message if it is null.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
