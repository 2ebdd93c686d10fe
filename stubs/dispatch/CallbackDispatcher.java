/* Stand-in for Google Play services' dispatcher of callbacks, as StyleableAttrsCallback names it: Callback, run when dispatched. */
package dispatch;

public final class CallbackDispatcher {

    private CallbackDispatcher() { }

    public interface Callback {
        void run();
    }
}
