/* Stand-in for Google Play services' Fit listener types, as CallbackImpl and ObserverImpl implement them: markers that ask for no method. */
package fitness;

public final class ListenerTypes {

    private ListenerTypes() { }

    public interface Listener {
    }

    public interface Observer {
    }
}
