/* Stand-in for the event library's event, which the copied handler and service classes send and fill (event.Event). */
package event;

import java.util.UUID;

import service.Options;

/** An event for a destination node: it keeps the data, destination and options it was given. */
public class Event {
    private byte[] data;
    private boolean flag;
    private int destinationId;
    private UUID mappedUuid;
    private UUID uuid;
    private Options options;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getPayload() {
        return data;
    }

    public void dispatch(boolean flag, int destinationId, byte[] data) {
        this.flag = flag;
        this.destinationId = destinationId;
        this.data = data;
    }

    public void process(int destinationId) {
        this.destinationId = destinationId;
    }

    public void handle(UUID mappedUuid, UUID uuid, byte[] data, Options options) {
        this.mappedUuid = mappedUuid;
        this.uuid = uuid;
        this.data = data;
        this.options = options;
    }
}
