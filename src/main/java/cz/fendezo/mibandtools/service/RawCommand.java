package cz.fendezo.mibandtools.service;

import java.util.Arrays;

/**
 * A typed packet: the type code followed by the payload, on the control point, or chunked into
 * numbered frames on the band's packet characteristic.
 */
public class RawCommand extends Command {
    private static final int FRAME_DATA = 18;
    private final boolean chunked;
    private final int type;

    public RawCommand(boolean chunked, int type, byte[] payload) {
        super(chunked ? CommandFactory.CHARACTERISTIC_CHUNKED : CommandFactory.CHARACTERISTIC_CONTROL, payload);
        this.chunked = chunked;
        this.type = type;
    }

    @Override
    void execute(Event event) {
        if (!chunked) {
            byte[] packet = new byte[payload.length + 1];
            packet[0] = (byte) type;
            System.arraycopy(payload, 0, packet, 1, payload.length);
            event.getConnection().write(characteristic, packet);
            return;
        }
        // Frame: type, index (the last frame's index has the top bit set), then up to 18 bytes.
        int frames = Math.max(1, (payload.length + FRAME_DATA - 1) / FRAME_DATA);
        for (int i = 0; i < frames; i++) {
            byte[] data = Arrays.copyOfRange(payload, Math.min(i * FRAME_DATA, payload.length),
                    Math.min((i + 1) * FRAME_DATA, payload.length));
            byte[] frame = new byte[data.length + 2];
            frame[0] = (byte) type;
            frame[1] = (byte) (i == frames - 1 ? (i | 0x80) : i);
            System.arraycopy(data, 0, frame, 2, data.length);
            event.getConnection().write(characteristic, frame);
        }
    }
}
