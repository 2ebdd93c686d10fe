package service;

import java.util.UUID;

import event.Event;
import event.UuidMapper;

public class ServiceDataEntry implements EventHandler {

    //Fields
    private UUID mappedUuid;
    private UUID uuid;
    private byte[] data;
    private Options options;

    public ServiceDataEntry(UUID p_uuid, Options p_options){
        // Without bytes the entry carries null data, and applyTo passes that null on to the event.
        this(p_uuid, null, p_options);
    }

    public ServiceDataEntry(UUID p_uuid, byte[] p_bytes, Options p_options){
        // The first UUID is derived from the given one, the second keeps it as passed
        this.mappedUuid = UuidMapper.map(p_uuid);
        this.uuid = p_uuid;
        this.data = p_bytes;
        this.options = p_options;
    }

    @Override
    public void applyTo(Event p_event) {
        p_event.handle(this.mappedUuid, this.uuid, this.data, this.options);
    }
}
