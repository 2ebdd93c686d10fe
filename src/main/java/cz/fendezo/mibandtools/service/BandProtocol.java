/*
 * Builds the band's characteristic UUIDs from short ids, holds the protocol version that
 * `isEnabled` checks, builds the heart-rate payloads and decodes a packet into named string
 * values. A Callback passes each packet to `decode`, which picks a layout by characteristic and
 * minimum length and otherwise falls back to a hex dump. Request is a command that adds or removes
 * a callback on the session and then switches the band's notifications for that characteristic.
 */
package cz.fendezo.mibandtools.service;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * What the band offers to read and to listen to, and how its answers decode into named values.
 * Numbers on the band are little-endian.
 */
public class BandProtocol {
    public static final UUID BATTERY_INFO = uuid(0xff0c);
    public static final UUID STEPS = uuid(0xff06);
    public static final UUID DEVICE_INFO = uuid(0xff01);
    public static final UUID PRODUCT = uuid(0xff02);
    public static final UUID DEVICE_NAME = uuid(0x2a00);
    public static final UUID USER_INFO = uuid(0xff04);
    public static final UUID LE_PARAMS = uuid(0xff09);
    public static final UUID HEART_RATE = uuid(0x2a37);

    /**
     * The version of the band's command protocol, from its device info; 0 while unknown.
     */
    public static int protocolVersion;

    public static UUID uuid(int shortId) {
        // Puts the 16-bit id into the Bluetooth base UUID, so 0xff0c gives
        // 0000ff0c-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    public static boolean isEnabled() {
        return protocolVersion > 0;
    }

    /**
     * Whether a reported heart rate is a reading; the band reports 0 when it could not measure.
     */
    public static boolean isReading(String heartRate) {
        // The digit check runs before parseInt, so null, "" or "-5" returns false instead of
        // throwing.
        return heartRate != null && heartRate.matches("\\d+") && Integer.parseInt(heartRate) > 0;
    }

    public static byte[] heartRateManual() {
        return new byte[]{0x15, 0x02, 0x01};
    }

    public static byte[] heartRateReset() {
        return new byte[]{0x15, 0x02, 0x00};
    }

    public static byte[] heartRateContinuous(boolean close) {
        // When close is true the last byte is 0; when it is false the last byte is 1.
        return new byte[]{0x15, 0x01, (byte) (close ? 0 : 1)};
    }

    public static ResultMap<String, String> decode(UUID characteristic, byte[] data, String name) {
        ResultMap<String, String> result = new ResultMap<>();
        // Every read uses an absolute index, so the buffer's position never moves and each branch
        // counts from byte 0.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // A packet shorter than its layout's minimum skips that branch and ends in the hex
        // fallback.
        if (BATTERY_INFO.equals(characteristic) && data.length >= 6) {
            // The & 0xff reads the level as unsigned, so byte 0xc8 gives 200 rather than -56.
            result.put("level", String.valueOf(buffer.get(0) & 0xff));
            result.put("charging", String.valueOf(buffer.get(1) == 1));
            // The stored seconds are read as unsigned 32 bits and turned into milliseconds: bytes
            // 10 00 00 00 give 16, and so 16000.
            result.put("timestamp", String.valueOf((buffer.getInt(2) & 0xffffffffL) * 1000L));
        } else if (STEPS.equals(characteristic) && data.length >= 12) {
            result.put("steps", String.valueOf(buffer.getInt(0)));
            result.put("distance", String.valueOf(buffer.getInt(4)));
            result.put("calories", String.valueOf(buffer.getInt(8)));
        } else if (HEART_RATE.equals(characteristic) && data.length >= 2) {
            // Only the second byte carries the rate, and it is read as unsigned.
            result.put("heart_rate", String.valueOf(data[1] & 0xff));
        } else if (PRODUCT.equals(characteristic) && data.length >= 2) {
            // The value is read as unsigned, so bytes 01 80 give 32769.
            result.put("product_id", String.valueOf(buffer.getShort(0) & 0xffff));
        } else if (DEVICE_NAME.equals(characteristic)) {
            result.put("device_name", new String(data, StandardCharsets.UTF_8));
        } else if (DEVICE_INFO.equals(characteristic)) {
            // "key=value" pairs separated by ';', for example "firmware=1.0.4;protocol=7"
            for (String pair : new String(data, StandardCharsets.UTF_8).split(";")) {
                int separator = pair.indexOf('=');
                if (separator > 0) {
                    // Only the first '=' splits the pair, so any later '=' stays in the value. A
                    // pair with no '=', or one that starts with it, is dropped.
                    result.put(pair.substring(0, separator), pair.substring(separator + 1));
                }
            }
        } else if (LE_PARAMS.equals(characteristic) && data.length >= 8) {
            // These four values are read as signed shorts, unlike the product id.
            result.put("interval_min", String.valueOf(buffer.getShort(0)));
            result.put("interval_max", String.valueOf(buffer.getShort(2)));
            result.put("latency", String.valueOf(buffer.getShort(4)));
            result.put("timeout", String.valueOf(buffer.getShort(6)));
        } else if (CommandFactory.CHARACTERISTIC_CONFIGURATION.equals(characteristic) && data.length >= 5 && data[1] == 0x0c) {
            // answer to the font request: 0x10, 0x0c, version, type
            result.put("font_version", String.valueOf(buffer.getShort(2)));
            // The type is the signed byte at index 4.
            result.put("font_type", String.valueOf(data[4]));
        } else {
            // The fallback key is the callback's name, or the characteristic's UUID string when no
            // name is given.
            result.put(name == null ? characteristic.toString() : name, Utils.bytesToHex(data));
        }
        return result;
    }

    /**
     * Switches the band's notifications of a characteristic on or off, with the callback that
     * receives them.
     */
    public static class Request extends Command {
        private final boolean enable;
        private final Callback callback;

        public Request(boolean enable, UUID characteristic, byte[] value, Callback callback) {
            super(characteristic, value);
            this.enable = enable;
            this.callback = callback;
        }

        @Override
        void execute(Event event) {
            if (enable) {
                event.addListener(characteristic, callback);
            } else {
                event.removeListener(characteristic, callback);
            }
            // The listener is added before notifications are switched on, so the first packet
            // already finds it.
            event.getConnection().setNotification(characteristic, enable);
        }
    }
}
