/*
 * Robolectric tests that drive MiBandManagerService through local broadcasts and start commands,
 * then check what reaches a FitnessBand and the app's singletons, Realm, notifications and
 * widgets. The FitnessBand is obtained for a random address stored as "band_address". Each test
 * gets a freshly created service, which setUp hands to the Application's first bound connection
 * and tearDown destroys. send delivers a broadcast and idles the main looper so receivers run
 * before the assertions. await polls for values that Rx streams deliver from worker threads, and
 * wrote scans the band's recorded writes. BandDevice, AppSettings, BatteryWarning and the stream
 * sources are process-wide, so a test that opens streams closes them again.
 */
package cz.fendezo.mibandtools.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import cz.fendezo.amazfittools.R;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowAppWidgetManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import feature.BatteryWarning;
import fitnessband.FitnessBand;
import io.realm.Realm;
import java.util.UUID;
import model.HeartRate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MiBandManagerServiceTest {
    private Application context;
    /**
     * Band whose readable fields the tests set before a read, and whose recorded writes,
     * notifications, alarms and firmware byte count they inspect afterwards.
     */
    private FitnessBand band;
    private ServiceController<MiBandManagerService> controller;
    private MiBandManagerService service;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A new random address for each test, stored before the service is created, so the service
        // is expected to connect to the band held here; the first test asserts that it does.
        String address = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("band_address", address).commit();
        band = FitnessBand.at(address);
        // create() runs only onCreate, so nothing is started; commands come later through
        // broadcasts or forwardStartCommand.
        controller = Robolectric.buildService(MiBandManagerService.class).create();
        service = controller.get();
        // The system connects the Application's bind to the running service.
        shadowOf(context).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(context, MiBandManagerService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Destroys the service so the next test's setUp builds and binds a new one.
        controller.destroy();
    }

    /**
     * True when any recorded write went to the characteristic and its first byte matches. The cast
     * makes values above 0x7f compare as signed bytes, so 0x80 matches -128. Empty values never
     * match.
     */
    private boolean wrote(UUID characteristic, int firstByte) {
        for (FitnessBand.Write write : band.getWrites()) {
            if (write.characteristic.equals(characteristic) && write.value.length > 0 && write.value[0] == (byte) firstByte) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds; Rx streams deliver from worker threads. */
    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final assert fails. A
        // condition that already holds returns without sleeping. The condition runs once per
        // round, so any side effect inside it, like band.walk, repeats until it holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // LocalBroadcastManager delivers through a main-thread handler, so idling here runs the
        // receivers before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppStartsAndBindsTheService() {
        // The application exposes the very service built in setUp once the connection has been
        // handed over.
        assertEquals(service, MiBandToolsApplication.getManagerService());
        assertTrue(band.isConnected());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(2, realm.getVersion());
        }
    }

    @Test
    public void readsBringTheBandsValuesIntoTheApp() {
        band.battery = 42;
        band.name = "Wrist";
        band.productId = 3;
        band.heartRate = 88;
        band.steps = 1234;
        // The band reports the user info the app already holds; the test then expects BandDevice
        // to count as configured after the config_user_info read.
        band.userInfo = BandDevice.getInstance().getUserInfo();
        AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The widget exists before the read so the steps read can update it; its text must then be
        // the band's 1234 steps.
        int widgetId = widgets.createWidget(cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget.class, R.layout.widgetapp_main);

        send(new Intent("read").putExtra("battery_info", true).putExtra("device_name", true)
                .putExtra("device_product", true).putExtra("heart_rate", true).putExtra("steps", true)
                .putExtra("device_info", true).putExtra("config_user_info", true).putExtra("idle_alert_steps", true));

        assertEquals("1234", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widget_text_view)).getText().toString());
        assertEquals(7, BandProtocol.protocolVersion);
        assertTrue(BandDevice.getInstance().isConfigured());
        assertEquals(1234, AppSettings.getInstance().getIdleAlertSteps());

        assertEquals(42, BatteryWarning.getLastLevel());
        assertEquals("Wrist", BandDevice.getInstance().getName());
        assertEquals(3, BandDevice.getInstance().getId());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(88, realm.where(HeartRate.class).findAll().first().getValue());
        }
    }

    @Test
    public void writesReachTheBandAsTheirBytes() {
        // One write intent carries many extras and each is acted on. The payload "0a0b" is hex for
        // the bytes 0x0a 0x0b, so the pair characteristic's write starts with 0x0a.
        send(new Intent("write").putExtra("vibration_feedback", true).putExtra("count", 3)
                .putExtra("time", true).putExtra("discoverable", true).putExtra("anti_loss", true)
                .putExtra("characteristic", CommandFactory.CHARACTERISTIC_PAIR.toString()).putExtra("payload", "0a0b")
                .putExtra("mtu", 185).putExtra("alarm", true).putExtra("index", 1));

        assertTrue(band.vibrating);
        assertNotNull(band.time);
        assertTrue(band.discoverable);
        assertTrue(band.antiLoss);
        assertTrue(wrote(CommandFactory.CHARACTERISTIC_PAIR, 0x0a));
        assertEquals(185, band.mtu);
        assertTrue(band.getAlarms().containsKey(1));

        send(new Intent("write").putExtra("alarm_disable", true));
        // alarm_disable names no index; the alarm stored at index 1 is expected to have its byte 2
        // set to zero.
        assertEquals(0, band.getAlarms().get(1)[2]);

        send(new Intent("write").putExtra("sensor", true));
        assertTrue(wrote(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL, 0x02));
        // A firmware upload takes the place of whatever else the intent asked for.
        send(new Intent("write").putExtra("firmware", true).putExtra("bytes", new byte[50]).putExtra("time", true));
        // The 50-byte array is counted in full; the time extra sent with it is not acted on.
        assertEquals(50, band.firmwareBytes);

        // The font (second generation on): the band tells its font version, then the asset goes
        // up in firmware frames.
        band.productId = 3;
        // Reading the product with productId 3 puts the service on the second-generation path that
        // the font upload needs.
        send(new Intent("read").putExtra("device_product", true));
        // Only writes recorded after this point belong to the font upload, so earlier frames are
        // not gathered into the comparison.
        int before = band.getWrites().size();
        send(new Intent("write").putExtra("font", true));
        java.io.ByteArrayOutputStream font = new java.io.ByteArrayOutputStream();
        for (FitnessBand.Write write : band.getWrites().subList(before, band.getWrites().size())) {
            if (CommandFactory.CHARACTERISTIC_FIRMWARE_DATA.equals(write.characteristic)) {
                font.write(write.value, 0, write.value.length);
            }
        }
        byte[] asset = CommandFactory.readAsset(context, CommandFactory.FONT_ASSET_NAME);
        assertArrayEquals(asset, font.toByteArray());
        assertTrue(font.size() > 0);
        // Once it has gone out, the font is no longer busy: alerts show again, and a second write
        // sends the font again.
        assertFalse(BandDevice.getInstance().isFontBusy());
        send(new Intent("write").putExtra("font", true));
        // firmwareBytes keeps growing across uploads: 50 from the firmware write plus the asset
        // once for each of the two font writes.
        assertEquals(50 + 2 * asset.length, band.firmwareBytes);

    }

    @Test
    public void authenticationPairsABandOfTheSecondGeneration() {
        band.productId = 3;
        // The product read comes first so that auth takes the second-generation pairing path.
        send(new Intent("read").putExtra("device_product", true));
        send(new Intent("write").putExtra("auth", true).putExtra("pair", true));

        assertTrue(BandDevice.getInstance().isBonded());
        assertTrue(wrote(CommandFactory.CHARACTERISTIC_AUTH, 0x01));
    }

    @Test
    public void notificationsReachTheBandAndAreCleared() {
        // The title and text reach the band joined as "title: text", here "Call: Alice".
        send(new Intent("notify").putExtra("title", "Call").putExtra("text", "Alice"));
        assertEquals("Call: Alice", band.getNotifications().get(0));

        // notify_last goes through the start-command path and sends the last notification again,
        // so the band holds two.
        MiBandManagerService.forwardStartCommand(new Intent("notify_last"));
        assertEquals(2, band.getNotifications().size());

        // Clearing by the id pattern empties the band's whole notification list.
        send(new Intent("clear_queue").putExtra("id", "contact://**"));
        assertTrue(band.getNotifications().isEmpty());

        send(new Intent("notify").putExtra("text", "Again"));
        send(new Intent("write").putExtra("clearNotification", 7));
        assertTrue(band.getNotifications().isEmpty());
    }

    @Test
    public void registerDeliversTheBandsUpdates() throws InterruptedException {
        // Single-element arrays let the lambdas store the delivered value.
        int[][] steps = new int[1][];
        sources.StepsSource.addChannel(1, value -> steps[0] = value, 0);
        // The stream subscribes on worker threads: the band walks until the app has heard it.
        await(() -> {
            band.walk(10, 7, 1);
            return steps[0] != null && steps[0][0] > 0;
        });
        // The second value must equal the first times 7 divided by 10 with integer division; for
        // example, 10 steps give 7.
        assertEquals(7 * steps[0][0] / 10, steps[0][1]);

        float[][] samples = new float[1][];
        sensor.SensorDataProvider.subscribe(2, value -> samples[0] = value, 0);
        await(() -> {
            band.move(16, 32, 48);
            return samples[0] != null;
        });
        assertEquals(16f, samples[0][0], 0f);
        // Closed again, so that no stream restarts with the service of a later test.
        sources.StepsSource.removeChannel(1);
        sensor.SensorDataProvider.unsubscribe(2);

        send(new Intent("register").putExtra("battery_info", true));
        // Two levels in a row, each awaited, show that every change reaches BatteryWarning, not
        // only the first.
        for (int level : new int[]{55, 54}) {
            band.setBattery(level, false);
            await(() -> BatteryWarning.getLastLevel() == level);
        }

        List<Intent> events = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, new IntentFilter("band_event"));
        send(new Intent("register").putExtra("event", true).putExtra("consumer", true));
        band.press(11);
        // The band_event broadcast is posted to the main looper; idling delivers it to the
        // receiver before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BUTTON_LONG", events.get(0).getStringExtra("type"));
    }

    @Test
    public void togglesChangeAndKeepTheirSettingsAndRebuildTheNotification() {
        MiBandManagerService.forwardStartCommand(new Intent("toggle_lights"));
        MiBandManagerService.forwardStartCommand(new Intent("toggle_vibrations"));
        MiBandManagerService.forwardStartCommand(new Intent("toggle_heart_rate"));
        // Idling for two seconds lets delayed main-thread work run, such as saving the settings
        // and rebuilding notification 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("lights_off", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vibrations_quiet", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("heart_rate_enabled", false));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.drawable.ic_flash_off_white_48dp,
                shadowOf(notifications).getNotification(1).getSmallIcon().getResId());
    }

    @Test
    public void aHeartRatePastTheLimitAlertsAndALowBatteryWarns() {
        AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
        feature.HeartRateMonitor high = AppSettings.getInstance().getHeartRateMonitors().get(0);
        high.setEnabled(true);
        high.setThreshold(120);
        BatteryWarning warning = AppSettings.getInstance().getBatteryWarning();
        // save() stores both the monitor and the warning changes before the read.
        warning.setEnabled2(true);
        AppSettings.getInstance().save();
        // 150 is above the high monitor's threshold of 120, and a battery of 5 is expected to
        // trigger the battery warning.
        band.heartRate = 150;
        band.battery = 5;

        send(new Intent("read").putExtra("heart_rate", true).putExtra("battery_info", true));

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> channels = new ArrayList<>();
        for (android.app.Notification notification : shadowOf(notifications).getAllNotifications()) {
            channels.add(notification.getChannelId());
        }
        assertTrue(channels.contains("heart_rate"));
        assertTrue(channels.contains("battery"));
        assertTrue(band.getNotifications().contains("150"));
    }

    @Test
    public void withBothAlertsOnOnlyTheAlertWhoseLimitAReadingPassesAlerts() {
        AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
        feature.HeartRateMonitor high = AppSettings.getInstance().getHeartRateMonitors().get(0);
        high.setEnabled(true);
        high.setThreshold(120);
        feature.HeartRateMonitor low = AppSettings.getInstance().getHeartRateMonitors().get(1);
        low.setEnabled(true);
        low.setThreshold(50);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> expected = new ArrayList<>();
        // Each row pairs a heart rate with the title of the alert it should raise, or 0 for none.
        // 95 lies between the thresholds of 50 and 120, 150 passes the high one and 45 the low
        // one.
        int[][] readings = {{95, 0}, {150, R.string.heart_rate_monitor_high_heart_rate_notification_content_title},
                {45, R.string.heart_rate_monitor_low_heart_rate_notification_content_title}};
        for (int[] reading : readings) {
            band.heartRate = reading[0];
            send(new Intent("read").putExtra("heart_rate", true));
            List<CharSequence> alerts = new ArrayList<>();
            for (android.app.Notification notification : shadowOf(notifications).getAllNotifications()) {
                if ("heart_rate".equals(notification.getChannelId())) {
                    alerts.add(shadowOf(notification).getContentTitle());
                }
            }
            // Every alerting value is also sent to the band as text, so the expected list grows to
            // "150" and then "150", "45".
            if (reading[1] != 0) {
                expected.add(String.valueOf(reading[0]));
                assertEquals(context.getString(reading[1]), String.valueOf(alerts.get(0)));
            }
            // The heart_rate channel holds at most one notification, so the low alert takes the
            // place of the earlier high one.
            assertEquals(reading[1] == 0 ? 0 : 1, alerts.size());
            assertEquals(expected, band.getNotifications());
        }
    }

    @Test
    public void intentsWithoutKnownExtrasOrWithBadOnesSendNothing() {
        // No extra is known or valid: a read with none, a characteristic that is not a UUID, and a
        // notify without text. Even the valid time extra must not be written.
        int before = band.getWrites().size();
        send(new Intent("read"));
        send(new Intent("write").putExtra("characteristic", "not-a-uuid").putExtra("time", true));
        send(new Intent("notify"));
        assertEquals(before, band.getWrites().size());
    }
}
