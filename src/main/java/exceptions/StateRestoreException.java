/*
 * Unchecked exception for failed state restoration, built from a message, a cause, or both.
 */
package exceptions;

public class StateRestoreException
        extends RuntimeException {

    
    public StateRestoreException(final String message) {
        super(message);
    }

    
    public StateRestoreException(final String message,
                                 final Throwable cause) {
        super(message, cause);
    }

    
    /**
     * RuntimeException takes the message from cause.toString(), or null when cause is null.
     */
    public StateRestoreException(final Throwable cause) {
        super(cause);
    }
}
