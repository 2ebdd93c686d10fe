package handler;

import event.Event;

/**
 * This class send an event to the communication channel that was specified to the event sink
 */
@SuppressWarnings("WeakerAccess")
public class EventHandler implements EventSink {
	/**
	 * Set only in the constructor. send passes all three fields to event.dispatch unchanged, and
	 * nothing is sent while either Config.EventSink endpoint is null.
	 */
	private boolean 	 dataType; // flag passed along with the event
	private int 		 destinationID; // destinationID is the id of the destination node where the data is being sent
	private byte[]		data; // data is the data that is necessary for the event

	/**
	 *	Method that is called to send an event to a destination
	 *	@param dataType			is the flag passed along with the event
	 *	@param destinationID		is the id of the destination node where the data is being sent
	 *	@param data			is the data that is necessary for the event
	 */
	public EventHandler(boolean dataType, int  destinationID, byte[] data) {
		this.dataType = dataType;
		this.destinationID = destinationID;
		// Only the array reference is stored, so later writes to the caller's array show up in the
		// data that gets dispatched.
		this.data = data;
	}

	/**
	 *	Method that send the event to the selected destination
	 *	@param event				is the event that will be sent to a destination node (stored in this object)
	 */
	@Override
	public void send(Event event) {
		// both channel endpoints must be set before the event can be sent
		if (Config.EventSink.primary == null
				|| Config.EventSink.secondary == null)
			return;

		// execute the event
		event.dispatch(dataType,
				destinationID,
				data);
	}
}
