/*
 * Drives PluginActivity as an automation host would, and then plays the host's later calls to
 * PluginReceiver. The editor returns a result intent whose bundle and blurb describe the chosen
 * action or event. fire() sends that bundle back as a fire-setting broadcast. query() sends it as
 * an ordered condition query and returns the result code and extras. Each test gets a fresh band
 * and a running manager service in setUp, and the service is destroyed in tearDown. The effects of
 * a fired action are checked on AppSettings, the status notification and the band's writes.
 */
package cz.fendezo.mibandtools.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ImageView;
import android.widget.ListView;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.CommandFactory;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import fitnessband.FitnessBand;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    /**
     * Extra key under which the editor's result stores the settings bundle that the host keeps and
     * sends back on fire and query.
     */
    private static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    /**
     * Extra key for the short text describing the chosen setting, such as "HRM(2)".
     */
    private static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    /**
     * Extra key for data the plugin attaches to its query request and gets back in the host's
     * query.
     */
    private static final String PASS_THROUGH = "net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA";

    private Application app;
    private FitnessBand band;
    private ServiceController<MiBandManagerService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        band = newBand(app);
        controller = startService(app);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Picks the entry of the open list dialog. */
    private static void choose(int index) {
        // Works on the dialog shown last, so it must be called right after the click that opens a
        // list.
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        entries.performItemClick(entries.getAdapter().getView(index, null, entries), index, index);
        idle();
    }

    private ActivityController<PluginActivity> edit(String action) {
        return Robolectric.buildActivity(PluginActivity.class, new Intent(action)).setup();
    }

    private PreferenceFragment page(ActivityController<PluginActivity> editor) {
        // After a click that opens a nested preference screen this returns that screen, which is
        // why tests call it again after such a click.
        return (PreferenceFragment) editor.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The host fires the action with its bundle. */
    private void fire(Intent result) {
        // Only the bundle from the editor's result is carried over, addressed explicitly to
        // PluginReceiver, as the host would do.
        app.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .setClass(app, PluginReceiver.class).putExtra(EXTRA_BUNDLE, result.getBundleExtra(EXTRA_BUNDLE)));
        idle();
    }

    /** The host's query of the event; returns the result code and extras. */
    private Object[] query(Bundle bundle, Bundle passThrough) {
        // Filled by the final receiver: slot 0 is the result code and slot 1 the result extras.
        Object[] answer = new Object[2];
        Intent query = new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                .setClass(app, PluginReceiver.class).putExtra(EXTRA_BUNDLE, bundle);
        if (passThrough != null) {
            query.putExtra(PASS_THROUGH, passThrough);
        }
        // The ordered broadcast starts with RESULT_CANCELED, so if PluginReceiver sets no code the
        // answer keeps that code. getResultExtras(true) gives an empty bundle instead of null when
        // no extras were set.
        app.sendOrderedBroadcast(query, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer[0] = getResultCode();
                answer[1] = getResultExtras(true);
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        idle();
        return answer;
    }

    @Test
    public void aChosenActionIsReturnedAndFiredByTheHost() {
        ActivityController<PluginActivity> editor = edit("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
        click(page(editor), "heart_rate_monitor");
        // Entry 1 of the heart-rate list gives the blurb "HRM(2)" and, once fired, continuous
        // monitoring.
        choose(1);
        editor.get().finish();

        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        Intent result = shadowOf(editor.get()).getResultIntent();
        assertEquals("HRM(2)", result.getStringExtra(EXTRA_BLURB));

        fire(result);
        assertTrue(AppSettings.getInstance().getHeartRateSettings().isEnabled());
        assertTrue(AppSettings.getInstance().getHeartRateSettings().isContinuous());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the status notification, whose remote view is inflated here to read
        // the heart-rate button's icon.
        Notification status = shadowOf(notifications).getNotification(1);
        ImageView heartRate = status.contentView.apply(app, null).findViewById(R.id.button_heart_rate);
        assertEquals(R.drawable.ic_pulse_continuous_black_48dp, shadowOf(heartRate.getDrawable()).getCreatedFromResId());

        // The lift-wrist gesture reaches a band that takes it.
        band.productId = 3;
        // The read request makes the service fetch the product id set above, before the editor is
        // opened.
        MiBandManagerService.forwardStartCommand(new Intent("read").putExtra("device_product", true));
        editor = edit("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
        click(page(editor), "lift_wrist_gesture");
        choose(0);
        editor.get().finish();
        fire(shadowOf(editor.get()).getResultIntent());
        // The last write the band recorded must be the wrist command on the configuration
        // characteristic.
        FitnessBand.Write wrist = band.getWrites().get(band.getWrites().size() - 1);
        assertEquals(CommandFactory.CHARACTERISTIC_CONFIGURATION, wrist.characteristic);
        assertArrayEquals(CommandFactory.buildWrist(true, null, null), wrist.value);
    }

    @Test
    public void theCustomNotificationFiredReachesTheBand() {
        ActivityController<PluginActivity> editor = edit("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
        click(page(editor), "custom_notification");
        PreferenceFragment notification = page(editor);
        // Clicking a text preference opens its input dialog, and type() enters the text into it.
        click(notification, "notification_title");
        type("Plants");
        click(notification, "notification_text");
        type("Water them");
        editor.get().finish();

        fire(shadowOf(editor.get()).getResultIntent());
        // The band shows the title and text joined as "Plants: Water them".
        assertEquals("Plants: Water them", band.getNotifications().get(band.getNotifications().size() - 1));
    }

    @Test
    public void anIntervalIsTypedInMinutesAndKeptFromAQuarterOfAMinute() {
        ActivityController<PluginActivity> editor = edit("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
        click(page(editor), "heart_rate_monitor");
        // Entry 2 asks for an interval in minutes. 0.1 minutes (6 seconds) is below the
        // 0.25-minute minimum (15 seconds), so a toast names 0.25 and the dialog stays open.
        choose(2);
        type("0.1");

        assertEquals(app.getString(R.string.heart_rate_monitor_minutes_invalid_toast, "0.25"), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        type("2.5");
        editor.get().finish();
        Intent result = shadowOf(editor.get()).getResultIntent();
        // 2.5 minutes × 60 gives the 150 seconds in the blurb.
        assertEquals("HRM(1, 150)", result.getStringExtra(EXTRA_BLURB));
        fire(result);
        // The setting keeps whole minutes.
        assertEquals(3, AppSettings.getInstance().getHeartRateInterval());
    }

    @Test
    public void aChosenEventGoesToTheHostWhenTheButtonIsPressed() {
        // Leaving without a choice returns nothing.
        ActivityController<PluginActivity> editor = edit("net.dinglisch.android.tasker.ACTION_EDIT_EVENT");
        // With no choice made, finishing leaves the result at RESULT_CANCELED.
        editor.get().finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor.get()).getResultCode());

        editor = edit("net.dinglisch.android.tasker.ACTION_EDIT_EVENT");
        click(page(editor), "button_pressed");
        // Picking an event finishes the editor at once, without an explicit finish().
        assertTrue(editor.get().isFinishing());
        Intent result = shadowOf(editor.get()).getResultIntent();
        assertEquals(app.getString(R.string.plugin_event_button_pressed), result.getStringExtra(EXTRA_BLURB));
        assertTrue(result.getStringArrayExtra("net.dinglisch.android.tasker.RELEVANT_VARIABLES")[0].startsWith("%button_count\n"));

        // Plugin integration must be on for the button presses below to produce a query request.
        AppSettings.getInstance().setPluginIntegration(true);
        band.press(4);
        band.press(4);
        // Idling for one counting interval closes the press window, so the two presses count as 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppSettings.getInstance().getCountingInterval()));
        Intent request = null;
        // The last request-query broadcast sent is kept.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.twofortyfouram.locale.intent.action.REQUEST_QUERY".equals(intent.getAction())) {
                request = intent;
            }
        }
        assertEquals(PluginActivity.class.getName(), request.getStringExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY"));

        // The request's pass-through data goes back in the query, and the count variable reads
        // "2". The same query without pass-through data gets a different result code.
        Object[] answer = query(result.getBundleExtra(EXTRA_BUNDLE), request.getBundleExtra(PASS_THROUGH));
        assertEquals(16, answer[0]);
        assertEquals("2", ((Bundle) answer[1]).getBundle("net.dinglisch.android.tasker.extras.VARIABLES").getString("%button_count"));
        assertEquals(17, query(result.getBundleExtra(EXTRA_BUNDLE), null)[0]);
    }
}
