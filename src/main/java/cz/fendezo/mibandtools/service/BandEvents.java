package cz.fendezo.mibandtools.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

import settings.AppSettings;

/**
 * What passes between the phone and the band as events: notifications sent to the band, and the
 * band's own events (button presses and the like) reported to the one subscribed callback.
 */
public class BandEvents {
    /** The band reports its events on the control point as 0x0e followed by the event's code. */
    private static final int EVENT_CODE = 0x0e;

    private static ActionCallback<Integer, Integer> subscriber;
    private static int subscribedDevice;
    private static int maxPresses;
    private static int countedCode;
    private static int countingInterval;
    private static int presses;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable reportPresses = BandEvents::reportPresses;

    public interface ActionCallback<T, U> {
        void accept(T type, U data);
    }

    /**
     * Subscribes the callback to the band's events; events of other devices than deviceId (when
     * not 0) are left out. Events of countedCode (presses of the button) are counted until the
     * counting interval in the settings passes without another one, or until maxPresses, and are
     * then reported once, with their count as the data.
     */
    public static void subscribe(int maxPresses, ActionCallback<Integer, Integer> callback, int countedCode, int deviceId) {
        subscriber = callback;
        subscribedDevice = deviceId;
        BandEvents.maxPresses = maxPresses;
        BandEvents.countedCode = countedCode;
        countingInterval = AppSettings.getInstance().getCountingInterval();
        presses = 0;
        handler.removeCallbacks(reportPresses);
    }

    private static synchronized void reportPresses() {
        handler.removeCallbacks(reportPresses);
        ActionCallback<Integer, Integer> callback = subscriber;
        int count = presses;
        presses = 0;
        if (callback != null && count > 0) {
            callback.accept(countedCode, count);
        }
    }

    private static synchronized void onEvent(ActionCallback<Integer, Integer> callback, int code, int data) {
        if (code != countedCode) {
            callback.accept(code, data);
        } else if (++presses >= maxPresses) {
            reportPresses();
        } else {
            handler.removeCallbacks(reportPresses);
            handler.postDelayed(reportPresses, countingInterval);
        }
    }

    public static void unregister(Event event) {
        subscriber = null;
    }

    /**
     * The callback that listens on the band's control point while a session runs.
     */
    static Callback createListener() {
        return new Callback() {
            @Override
            public void onPacket(Event channel, java.util.UUID characteristic, byte[] data) {
                ActionCallback<Integer, Integer> callback = subscriber;
                boolean ourDevice = subscribedDevice == 0 || subscribedDevice == BandDevice.getInstance().getId();
                if (callback != null && ourDevice && data.length >= 2 && data[0] == EVENT_CODE) {
                    onEvent(callback, data[1] & 0xff, data.length >= 3 ? data[2] & 0xff : 0);
                }
            }
        };
    }

    /**
     * A notification for the band, from the extras of a "notify" intent: "id", "title", "text",
     * "type" (the band's alert type, 1 when absent) and the vibration, "vibration_count" (0 for
     * none), "vibration_length" and "vibration_delay" (2, 75 and 50 when absent), or the custom
     * pattern "vibration_pattern".
     */
    public static class EventData {
        private final String id;
        private final String title;
        private final String text;
        private final int type;
        private final int[] vibration;
        private final String pattern;

        private EventData(String id, String title, String text, int type, int[] vibration, String pattern) {
            this.id = id;
            this.title = title;
            this.text = text;
            this.type = type;
            this.vibration = vibration;
            this.pattern = pattern;
        }

        /**
         * @return null when the intent carries neither a title nor a text
         */
        public static EventData parse(Intent intent) {
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");
            if (title == null && text == null) {
                return null;
            }
            return new EventData(intent.getStringExtra("id"), title, text, intent.getIntExtra("type", 1),
                    new int[]{intent.getIntExtra("vibration_count", 2), intent.getIntExtra("vibration_length", 75),
                            intent.getIntExtra("vibration_delay", 50)}, intent.getStringExtra("vibration_pattern"));
        }

        public String getId() {
            return id;
        }

        /**
         * The notification's text on the band (the alert type first, with the top bit set when
         * the lights are off), then the vibration: none while vibrations are off, one short buzz
         * while they are quiet, else the custom pattern's items or the plain vibration.
         */
        CommandBatch toBatch() {
            String shown = title == null ? text : (text == null ? title : title + ": " + text);
            byte[] bytes = shown.getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[bytes.length + 1];
            payload[0] = (byte) (type | (AppSettings.getInstance().isLightsOff() ? 0x80 : 0));
            System.arraycopy(bytes, 0, payload, 1, bytes.length);
            CommandBatch batch = new CommandBatch(new WriteCommand(CommandFactory.CHARACTERISTIC_NOTIFICATION, payload));
            if (!AppSettings.getInstance().isVibrationsOff() && vibration[0] > 0) {
                if (pattern != null && !AppSettings.getInstance().isVibrationsQuiet()) {
                    for (Command command : CommandFactory.buildPattern(pattern)) {
                        batch.sendCommand(command);
                    }
                } else {
                    batch.setVibration(AppSettings.getInstance().isVibrationsQuiet()
                            ? CommandFactory.buildVibration(1, 50, 0) : CommandFactory.buildVibration(vibration[0], vibration[1], vibration[2]));
                }
            }
            return batch;
        }
    }
}
