/* Stand-in for Google Play services' listener registry, as EventDispatcher and LifecycleListener name it: Listener, a registered listener. */
package lifecycle;

public final class ListenerRegistry {

    private ListenerRegistry() { }

    public interface Listener {
    }
}
