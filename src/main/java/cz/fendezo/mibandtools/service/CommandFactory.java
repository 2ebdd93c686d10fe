package cz.fendezo.mibandtools.service;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import language.LanguageManager;

/**
 * The characteristics the app writes to and the payloads it writes. Numbers are little-endian.
 */
public class CommandFactory {
    public static final UUID CHARACTERISTIC_TIME = BandProtocol.uuid(0x2a2b);
    public static final UUID CHARACTERISTIC_CONFIGURATION = BandProtocol.uuid(0xff03);
    public static final UUID CHARACTERISTIC_CONTROL = BandProtocol.uuid(0xff05);
    public static final UUID CHARACTERISTIC_NOTIFICATION = BandProtocol.uuid(0x2a46);
    public static final UUID CHARACTERISTIC_USER_INFO = BandProtocol.USER_INFO;
    public static final UUID CHARACTERISTIC_PAIR = BandProtocol.uuid(0xff0f);
    public static final UUID CHARACTERISTIC_SENSOR_CONTROL = BandProtocol.uuid(0xff0e);
    public static final UUID CHARACTERISTIC_SENSOR_DATA = BandProtocol.uuid(0xff0d);
    public static final UUID CHARACTERISTIC_CHUNKED = BandProtocol.uuid(0xff14);
    public static final UUID CHARACTERISTIC_AUTH = BandProtocol.uuid(0xff10);
    public static final UUID CHARACTERISTIC_ENCRYPTION = BandProtocol.uuid(0xff15);
    public static final UUID CHARACTERISTIC_FIRMWARE = BandProtocol.uuid(0xff12);
    public static final UUID CHARACTERISTIC_FIRMWARE_DATA = BandProtocol.uuid(0xff13);

    public static final byte[] PAIR_COMMAND = new byte[]{0x02};
    public static final int ALARM_COUNT = 3;
    public static final String FONT_FILE_NAME = "band_font.bin";
    public static final String FONT_ASSET_NAME = "band_font.bin";
    /** An item of a custom vibration pattern: VC(count, length, delay) or DHR(number[, delay]). */
    private static final Pattern PATTERN_ITEM = Pattern.compile("VC\\((\\d+), *(\\d+), *(\\d+)\\)|DHR\\(([^,)]*)(?:, *(\\d+))?\\)");

    /**
     * Control point code 0x03: vibrate count times for length ms with delay ms between.
     */
    public static Command buildVibration(int count, int length, int delay) {
        return new Command(new byte[]{0x03, (byte) count, (byte) length, (byte) (length >> 8),
                (byte) delay, (byte) (delay >> 8)});
    }

    /**
     * Control point code 0x08: show the number (its characters) on the band's screen.
     */
    public static Command buildNumber(String number) {
        byte[] characters = number.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[characters.length + 1];
        payload[0] = 0x08;
        System.arraycopy(characters, 0, payload, 1, characters.length);
        return new Command(payload);
    }

    /**
     * A custom vibration pattern's items in order: each "VC(count, length, delay)" a vibration,
     * each "DHR(number)" the number shown, and "DHR(number, delay)" the number shown for delay ms.
     */
    public static List<Command> buildPattern(String pattern) {
        List<Command> commands = new ArrayList<>();
        Matcher item = PATTERN_ITEM.matcher(pattern);
        while (item.find()) {
            if (item.group(1) != null) {
                commands.add(buildVibration(Integer.parseInt(item.group(1)), Integer.parseInt(item.group(2)),
                        Integer.parseInt(item.group(3))));
            } else {
                commands.add(buildNumber(item.group(4)).setWait(item.group(5) != null,
                        item.group(5) == null ? 0 : Integer.parseInt(item.group(5))));
            }
        }
        return commands;
    }

    public static byte[] buildCurrentTime() {
        return buildTime(System.currentTimeMillis());
    }

    /**
     * Year (2 bytes), month (1..12), day, hours, minutes, seconds, day of week (1 Monday .. 7
     * Sunday), 0, then the offset from UTC in quarter hours.
     */
    public static byte[] buildTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        int quarters = TimeZone.getDefault().getOffset(timeMillis) / (15 * 60 * 1000);
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND),
                (byte) dayOfWeek, 0, (byte) quarters};
    }

    public static byte[] buildDiscoverable(boolean discoverable) {
        return new byte[]{0x06, 0x01, (byte) (discoverable ? 1 : 0)};
    }

    public static byte[] buildAntiLoss(boolean antiLoss) {
        return new byte[]{0x06, 0x02, (byte) (antiLoss ? 1 : 0)};
    }

    public static byte[] buildWrist(boolean liftWrist, Integer from, Integer to) {
        return new byte[]{0x06, 0x05, (byte) (liftWrist ? 1 : 0), (byte) (from == null ? 0 : from),
                (byte) (to == null ? 0 : to)};
    }

    /**
     * The app's language code, for example "cs", in ASCII.
     */
    public static byte[] buildLanguage(Context context) {
        byte[] code = LanguageManager.getCurrentLanguageCode().getBytes();
        byte[] payload = new byte[code.length + 2];
        payload[0] = 0x06;
        payload[1] = 0x17;
        System.arraycopy(code, 0, payload, 2, code.length);
        return payload;
    }

    /**
     * Code 0x04 and the notification's id: clears it from the band.
     */
    public static byte[] buildClear(int id) {
        return new byte[]{0x04, (byte) id, (byte) (id >> 8), (byte) (id >> 16), (byte) (id >> 24)};
    }

    /**
     * Alarm slot, flags (1 enabled, 2 snooze), hour, minute, minutes of early wake-up, days of the
     * week as bits (1 Monday .. 64 Sunday, 0 once).
     */
    public static byte[] buildAlarm(Calendar calendar, int index, boolean enabled, boolean snoozeEnabled,
                                    int earlyBird, int repetition) {
        return new byte[]{0x02, (byte) index, (byte) ((enabled ? 1 : 0) | (snoozeEnabled ? 2 : 0)),
                (byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE),
                (byte) earlyBird, (byte) repetition};
    }

    public static byte[] buildSensor(boolean enable, boolean raw, boolean start) {
        return new byte[]{0x01, (byte) (enable ? 1 : 0), (byte) (raw ? 1 : 0), (byte) (start ? 1 : 0)};
    }

    /**
     * Starts (true) or stops (false) the stream of sensor data.
     */
    public static byte[] buildSensorStop(boolean start) {
        return new byte[]{0x02, (byte) (start ? 1 : 0)};
    }

    public static byte[] readAsset(Context context, String name) {
        try (InputStream input = context.getAssets().open(name)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } catch (Throwable t) {
            return null;
        }
    }
}
