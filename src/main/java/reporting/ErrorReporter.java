package reporting;

/**
 * Where uncaught errors go before the app stops: to the handler the app sets, unless error
 * reports are switched on for this build.
 */
public class ErrorReporter {

    public interface Handler {
        void handle(Throwable error);
    }

    /**
     * Error reports are sent only from builds made with reporting switched on; this one is not.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Hands each uncaught error to the handler, then to the handler that was there before.
     */
    public static void setHandler(Handler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            handler.handle(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
