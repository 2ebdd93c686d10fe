/*
 * Empty observer implementation with no members or behavior of its own.
 */
package fitness;

public final class ObserverImpl implements ListenerTypes.Observer {

}
