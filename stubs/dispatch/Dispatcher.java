/* Stand-in for the event library's dispatcher, which the copied handler.SecondaryEventHandler sends through (dispatch.Dispatcher). */
package dispatch;

/** Sends payloads to destination nodes; keeps the last one sent. */
public final class Dispatcher {
    private static byte[] payload;
    private static int destinationId;
    private static boolean tunnel;

    private Dispatcher() {
    }

    public static void send(byte[] payload, int destinationId, boolean tunnel) {
        Dispatcher.payload = payload;
        Dispatcher.destinationId = destinationId;
        Dispatcher.tunnel = tunnel;
    }
}
