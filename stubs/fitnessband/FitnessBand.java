/*
 * Stand-in for the fitness band itself, a Bluetooth LE device that can't be had here. It keeps its
 * own state, answers reads of its characteristics from that state, records every write and acts on
 * the commands it understands, and notifies the characteristics that are switched on. One band per
 * address; the app finds it by the address in its settings.
 */
package fitnessband;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FitnessBand {

    public interface Listener {
        void onCharacteristicChanged(UUID characteristic, byte[] value);
    }

    /** A write the band received. */
    public static class Write {
        public final UUID characteristic;
        public final byte[] value;

        Write(UUID characteristic, byte[] value) {
            this.characteristic = characteristic;
            this.value = value;
        }
    }

    static final UUID BATTERY = uuid(0xff0c);
    static final UUID STEPS = uuid(0xff06);
    static final UUID DEVICE_INFO = uuid(0xff01);
    static final UUID PRODUCT = uuid(0xff02);
    static final UUID DEVICE_NAME = uuid(0x2a00);
    static final UUID USER_INFO = uuid(0xff04);
    static final UUID LE_PARAMS = uuid(0xff09);
    static final UUID HEART_RATE = uuid(0x2a37);
    static final UUID TIME = uuid(0x2a2b);
    static final UUID CONFIGURATION = uuid(0xff03);
    static final UUID CONTROL = uuid(0xff05);
    static final UUID NOTIFICATION = uuid(0x2a46);
    static final UUID SENSOR_CONTROL = uuid(0xff0e);
    static final UUID SENSOR_DATA = uuid(0xff0d);
    static final UUID AUTH = uuid(0xff10);
    static final UUID FIRMWARE_DATA = uuid(0xff13);
    static final UUID CHUNKED = uuid(0xff14);

    private static final Map<String, FitnessBand> BANDS = new HashMap<>();

    private final String address;
    private Listener listener;
    private final Set<UUID> notifying = new HashSet<>();
    private final List<Write> writes = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private final Map<Integer, byte[]> alarms = new HashMap<>();

    public int battery = 80;
    public boolean charging;
    public long lastChargedSeconds;
    public int steps;
    public int distance;
    public int calories;
    public int heartRate = 70;
    public String name = "Band";
    public String deviceInfo = "firmware=1.0.0;hardware=1;protocol=7";
    public int productId = 1;
    public byte[] userInfo = new byte[0];
    public int mtu = 23;
    public byte[] time;
    public boolean reachable = true;
    public int fontVersion = 1;
    public int fontType = 0;
    public boolean vibrating;
    /** What the screen shows of a number command; null until one comes. */
    public String display;
    public boolean discoverable;
    public boolean antiLoss;
    public int firmwareBytes;
    private volatile boolean sensorRunning;
    private final java.io.ByteArrayOutputStream packet = new java.io.ByteArrayOutputStream();

    private FitnessBand(String address) {
        this.address = address;
    }

    /** The band at this address, or null for an empty address. */
    public static synchronized FitnessBand at(String address) {
        if (address == null || address.isEmpty()) {
            return null;
        }
        FitnessBand band = BANDS.get(address);
        if (band == null) {
            band = new FitnessBand(address);
            BANDS.put(address, band);
        }
        return band;
    }

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    public String getAddress() {
        return address;
    }

    public synchronized boolean connect(Listener listener) {
        if (!reachable) {
            return false;
        }
        this.listener = listener;
        return true;
    }

    public synchronized void disconnect() {
        listener = null;
        notifying.clear();
    }

    public synchronized boolean isConnected() {
        return listener != null;
    }

    public synchronized void setNotify(UUID characteristic, boolean enable) {
        if (enable) {
            notifying.add(characteristic);
        } else {
            notifying.remove(characteristic);
        }
    }

    public synchronized void requestMtu(int mtu) {
        this.mtu = mtu;
    }

    public synchronized byte[] read(UUID characteristic) {
        ByteBuffer buffer = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        if (BATTERY.equals(characteristic)) {
            buffer.put((byte) battery).put((byte) (charging ? 1 : 0)).putInt((int) lastChargedSeconds);
            return Arrays.copyOf(buffer.array(), 6);
        } else if (STEPS.equals(characteristic)) {
            return buffer.putInt(steps).putInt(distance).putInt(calories).array();
        } else if (PRODUCT.equals(characteristic)) {
            return Arrays.copyOf(buffer.putShort((short) productId).array(), 2);
        } else if (DEVICE_NAME.equals(characteristic)) {
            return name.getBytes(StandardCharsets.UTF_8);
        } else if (DEVICE_INFO.equals(characteristic)) {
            return deviceInfo.getBytes(StandardCharsets.UTF_8);
        } else if (USER_INFO.equals(characteristic)) {
            return userInfo;
        } else if (LE_PARAMS.equals(characteristic)) {
            return Arrays.copyOf(buffer.putShort((short) 24).putShort((short) 40).putShort((short) 0)
                    .putShort((short) 500).array(), 8);
        } else if (TIME.equals(characteristic)) {
            return time;
        }
        return null;
    }

    public synchronized void write(UUID characteristic, byte[] value) {
        writes.add(new Write(characteristic, value));
        if (TIME.equals(characteristic)) {
            time = value;
        } else if (USER_INFO.equals(characteristic)) {
            userInfo = value;
        } else if (NOTIFICATION.equals(characteristic) && value.length >= 1 && value[0] == 0x04) {
            notifications.clear();
        } else if (NOTIFICATION.equals(characteristic) && value.length >= 1) {
            // alert type, then the text
            notifications.add(new String(value, 1, value.length - 1, StandardCharsets.UTF_8));
        } else if (CHUNKED.equals(characteristic) && value.length >= 2) {
            // frames of one packet: type, index (top bit on the last), data
            packet.write(value, 2, value.length - 2);
            if ((value[1] & 0x80) != 0) {
                byte[] data = packet.toByteArray();
                packet.reset();
                if (data.length > 0) {
                    control(data);
                }
            }
        } else if (FIRMWARE_DATA.equals(characteristic)) {
            firmwareBytes += value.length;
        } else if (CONFIGURATION.equals(characteristic) && value.length >= 3 && value[0] == 0x06) {
            if (value[1] == 0x01) {
                discoverable = value[2] == 1;
            } else if (value[1] == 0x02) {
                antiLoss = value[2] == 1;
            }
        } else if (CONFIGURATION.equals(characteristic) && value.length >= 1 && value[0] == 0x0c) {
            notify(CONFIGURATION, new byte[]{0x10, 0x0c, (byte) fontVersion, (byte) (fontVersion >> 8), (byte) fontType});
        } else if (CONTROL.equals(characteristic) && value.length >= 1) {
            control(value);
        } else if (SENSOR_CONTROL.equals(characteristic) && value.length >= 2 && value[0] == 0x02) {
            sensorRunning = value[1] == 1;
        }
    }

    private void control(byte[] value) {
        switch (value[0]) {
            case 0x15:
                // heart rate: 0x15, 0x01 continuous / 0x02 manual, start (1) or stop (0)
                if (value.length >= 3 && value[2] == 1) {
                    notify(HEART_RATE, new byte[]{0, (byte) heartRate});
                }
                break;
            case 0x03:
                vibrating = true;
                break;
            case 0x08:
                display = new String(value, 1, value.length - 1, StandardCharsets.UTF_8);
                break;
            case 0x02:
                if (value.length >= 2) {
                    alarms.put((int) value[1], value);
                }
                break;
            case 0x04:
                notifications.clear();
                break;
            case 0x0f:
            case 0x1e:
                // a typed packet (15 alarm, 30 clear) carrying one of the commands above
                if (value.length > 1) {
                    control(Arrays.copyOfRange(value, 1, value.length));
                }
                break;
            default:
                break;
        }
    }

    /** The band's own changes are told outside its lock, as a phone's Bluetooth stack delivers them on its own thread. */
    private void notify(UUID characteristic, byte[] value) {
        Listener target;
        synchronized (this) {
            target = notifying.contains(characteristic) ? listener : null;
        }
        if (target != null) {
            target.onCharacteristicChanged(characteristic, value);
        }
    }

    /** Walking: the counters change, and the band tells a listening app. */
    public void walk(int steps, int distance, int calories) {
        byte[] value;
        synchronized (this) {
            this.steps += steps;
            this.distance += distance;
            this.calories += calories;
            value = read(STEPS);
        }
        notify(STEPS, value);
    }

    /** The battery's level or charging changes, and the band tells a listening app. */
    public void setBattery(int level, boolean charging) {
        byte[] value;
        synchronized (this) {
            battery = level;
            this.charging = charging;
            value = read(BATTERY);
        }
        notify(BATTERY, value);
    }

    /** The band moves: while its sensor runs, it sends one accelerometer frame (16-bit x, y, z after a 2-byte header). */
    public void move(int x, int y, int z) {
        if (sensorRunning) {
            notify(SENSOR_DATA, new byte[]{0x01, 0, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8), (byte) z, (byte) (z >> 8)});
        }
    }

    /** A press of the band's button (or another band event) of the given code. */
    public void press(int code) {
        notify(CONTROL, new byte[]{0x0e, (byte) code});
    }

    public synchronized List<Write> getWrites() {
        return new ArrayList<>(writes);
    }

    public synchronized List<String> getNotifications() {
        return new ArrayList<>(notifications);
    }

    public synchronized Map<Integer, byte[]> getAlarms() {
        return new HashMap<>(alarms);
    }

    public synchronized boolean isNotifying(UUID characteristic) {
        return notifying.contains(characteristic);
    }
}
