/*
 * Final, empty class that only marks itself as a ResultLoader event source.
 */
package loader;

public final class ClientBuilder implements ResultLoader.EventSource {

}
