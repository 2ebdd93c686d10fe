/* Stand-in for the event-stream bridge's base class, which the copied bridge.StubBridge extends (bridge.BaseBridge). */
package bridge;

/** A bridge between an event stream and its client. */
public class BaseBridge {
}
