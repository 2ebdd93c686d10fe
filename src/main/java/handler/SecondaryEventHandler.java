package handler;

import dispatch.Dispatcher;

import event.Event;

/**
 * This class sends an event to the communication channel that was specified to the event sink
 */
@SuppressWarnings("WeakerAccess")
public class SecondaryEventHandler implements EventSink {
    /**
     * Final, so one handler always targets the same node with the same tunnel flag.
     */
    protected final int     destinationID; // destinationID is the id of the destination node where the data is being sent
    protected final boolean tunnel; // flag passed to the dispatcher along with the payload

    /**
     *	Method that is called to send an event to a destination
     *	@param destinationID		is the id of the destination node where the data is being sent
     *	@param tunnel			is the flag passed to the dispatcher along with the payload
     */
    public SecondaryEventHandler(int destinationID, boolean tunnel) {
        this.destinationID = destinationID;
        this.tunnel = tunnel;
    }

    /**
     *	Method that send the event to the selected destination.  Nothing is sent if the event or its payload is missing, or if the destinationID is 0.
     *	@param event				is the event that will be sent to a destination node (stored in this object)
     */
    @Override
    public void send(Event event) {
        // make sure the event is a good event
        if (event == null || event.getPayload() == null) {
            // The null check on event comes first so getPayload is never called on null. The
            // payload is read again when dispatching.
            return;
        }

        // a destinationID of 0 means no destination
        if (destinationID == 0) {
            // Zero is the only id rejected; negative ids still reach Dispatcher.send.
            return;
        }

        // dispatch the event
        Dispatcher.send(event.getPayload(), destinationID, tunnel);
    }
}
