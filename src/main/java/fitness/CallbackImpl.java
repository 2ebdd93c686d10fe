/*
 * Empty listener implementation that adds no behavior of its own.
 */
package fitness;

public final class CallbackImpl implements ListenerTypes.Listener {

}
