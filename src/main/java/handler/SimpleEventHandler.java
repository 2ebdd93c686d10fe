package handler;

import event.Event;

/**
 * This class send an event to the communication channel that was specified to the event sink
 */
@SuppressWarnings("WeakerAccess")
public class SimpleEventHandler implements EventSink {
    private int destinationID; // destinationID is the id of the destination node where the data is being sent

    /**
     *	Method that is called to send an event to a destination
     *	@param destinationID		is the id of the destination node where the data is being sent
     */
    public SimpleEventHandler(int destinationID) {
        // No id is rejected here: 0 and negatives go to event.process unchanged. send has no null
        // check, so a null event throws NullPointerException.
        this.destinationID = destinationID;
    }

    /**
     *	Method that send the event to the selected destination.
     *	@param event				is the event that will be sent to a destination node (stored in this object)
     */
    @Override
    public void send(Event event) {
        // dispatch the event
        event.process(destinationID);
    }
}
