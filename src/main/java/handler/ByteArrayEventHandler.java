package handler;

import event.Event;
import event.EventHandler;

public class ByteArrayEventHandler
        implements EventHandler {
    private byte[] data;

    /**
     * The array is stored by reference, so later changes by the caller reach the event.
     */
    public ByteArrayEventHandler(byte[] data) {
        this.data = data;
    }

    @Override
    public void onEvent(Event event) {
        // Hands the bytes to the event only once both connection fields are set
        if (connection.BandConnection.device
                != null
                && connection.BandConnection.channel
                != null) {
            event.setData(data);
        }
    }
}
