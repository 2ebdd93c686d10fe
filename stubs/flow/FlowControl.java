/* Stand-in for the stream library's disposable that the copied queues extend (flow.FlowControl). */
package flow;

/**
 * Something whose flow of values can be controlled.
 */
public interface FlowControl {
}
