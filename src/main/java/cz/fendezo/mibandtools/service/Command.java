package cz.fendezo.mibandtools.service;

import java.util.UUID;

/**
 * One step of a command batch: by default a write of the payload to a characteristic, optionally
 * followed by a pause before the next command.
 */
public class Command {
    protected UUID characteristic;
    protected byte[] payload;
    private boolean notify;
    private boolean waits;
    private int waitMillis;

    public Command() {
    }

    /**
     * A command for the band's control point, which tells commands apart by their first byte.
     */
    public Command(byte[] payload) {
        this(CommandFactory.CHARACTERISTIC_CONTROL, payload);
    }

    protected Command(UUID characteristic, byte[] payload) {
        this.characteristic = characteristic;
        this.payload = payload;
    }

    public Command withType(CommandType type) {
        this.characteristic = CommandFactory.CHARACTERISTIC_CONTROL;
        this.payload = new byte[]{(byte) type.getCode()};
        return this;
    }

    public Command setWait(boolean waits, int waitMillis) {
        this.waits = waits;
        this.waitMillis = waitMillis;
        return this;
    }

    /**
     * Makes this a request of the given code on the characteristic; with notify, the band's answer
     * is listened for there first.
     */
    public Command setRequest(boolean notify, int code, UUID characteristic) {
        this.notify = notify;
        this.characteristic = characteristic;
        this.payload = new byte[]{(byte) code};
        return this;
    }

    void execute(Event event) throws InterruptedException {
        if (notify) {
            event.getConnection().setNotification(characteristic, true);
        }
        if (characteristic != null && payload != null) {
            event.getConnection().write(characteristic, payload);
        }
        if (waits) {
            Thread.sleep(waitMillis);
        }
    }
}
