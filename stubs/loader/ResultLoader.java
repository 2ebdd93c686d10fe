/* Stand-in for Google Play services' result loader, as ClientBuilder names it: EventSource, which asks for no method. */
package loader;

public final class ResultLoader {

    private ResultLoader() { }

    public interface EventSource {
    }
}
