/*
 * Drives the heart-rate page the way a user would, through the activity, app and fake band that
 * LauncherTest provides. The tests cover the overview tab's last measurement and its link to the
 * fullscreen monitor, how the monitor switches heart-rate measurement on and then restores the
 * settings, the body-sensors permission flow behind the enable switch, removing measurements, and
 * the fullscreen bar and pie charts opened from the history tab. Readings go straight into the
 * default Realm through store and are read back through readings, so each test sets up its own
 * data first.
 */
package heartrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.chart.ChartConfigurationFullscreen;
import cz.fendezo.mibandtools.chart.HeartRateBarChartFullscreen;
import cz.fendezo.mibandtools.chart.HeartRateFullscreenMonitor;
import cz.fendezo.mibandtools.chart.HeartRatePieChartFullscreen;
import cz.fendezo.mibandtools.navigation.NavigationTabTabLayout;
import cz.fendezo.mibandtools.service.CommandFactory;
import cz.fendezo.mibandtools.utils.PermissionUtils;
import drawer.NavigationItem;
import fitnessband.FitnessBand;
import io.realm.Realm;
import java.util.Arrays;
import java.util.List;
import model.HeartRate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import settings.AppSettings;
import testing.LauncherTest;

@RunWith(RobolectricTestRunner.class)
public class HeartRatePageTest extends LauncherTest {
    /** The user opens the heart-rate page from the drawer (found by its title) at the given tab. */
    private PreferenceFragment openTab(int tab) {
        // The entry is matched by its translated title rather than by position, and every entry
        // with that title is clicked.
        ListView drawer = activity.findViewById(R.id.navigation_drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (app.getString(R.string.navigation_heart_rate).equals(((NavigationItem) drawer.getAdapter().getItem(i)).getItemName())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        idle();
        // The drawer swaps the page into fragment_container; the page must have exactly three tabs
        // and set the activity title.
        HeartRatePage page = (HeartRatePage) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        NavigationTabTabLayout tabs = page.getView().findViewById(R.id.navigation_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(app.getString(R.string.navigation_heart_rate), activity.getTitle().toString());
        tabs.getTabAt(tab).select();
        idle();
        // The tab's content is looked up in the page's child fragment manager. In these tests, tab
        // 0 is the overview, tab 1 the history and tab 2 the settings.
        return (PreferenceFragment) page.getChildFragmentManager().findFragmentById(R.id.navigation_tab_fragment_container);
    }

    /**
     * Arguments come in pairs: even positions are timestamps and odd positions are values cast to
     * int. An odd count throws at i + 1. For example, store(now - 60000, 64, now, 72) writes two
     * readings a minute apart.
     */
    private static void store(long... timestampsAndValues) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (int i = 0; i < timestampsAndValues.length; i += 2) {
                    HeartRate reading = r.createObject(HeartRate.class);
                    reading.setTimestamp(timestampsAndValues[i]);
                    reading.setValue((int) timestampsAndValues[i + 1]);
                }
            });
        }
    }

    /**
     * Sorted oldest first, so index 0 is the earliest reading.
     */
    private static List<HeartRate> readings() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(HeartRate.class).sort("timestamp", io.realm.Sort.ASCENDING).findAll();
        }
    }

    @Test
    public void theDrawerAndTheAlertOpenThePageAndItsOverviewStartsTheMonitor() {
        long now = System.currentTimeMillis();
        // The newer reading, 72, is the one the overview's tip must show as the last measurement.
        store(now - 60000, 64, now, 72);

        PreferenceFragment overview = openTab(0);
        PreferenceFragment tip = (PreferenceFragment) overview.getChildFragmentManager().findFragmentById(R.id.bottom_tip_container);
        assertTrue(String.valueOf(tip.findPreference("last_measurement").getTitle()).startsWith("72 bpm, "));
        click(tip, "last_measurement");
        // Tapping the tip starts the fullscreen monitor activity.
        assertEquals(HeartRateFullscreenMonitor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The speech check that the page starts hands its result on.
        activity.getFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(1, 1, null);
        // The result passed in is request code 1 with result code 1 and no data.
        assertTrue(tts.SpeechHelper.isDataAvailable());

        // The heart-rate alert's tap.
        MiBandToolsActivity alerted = Robolectric.buildActivity(MiBandToolsActivity.class,
                new Intent(app, MiBandToolsActivity.class).putExtra("heartRate", true)).setup().get();
        // The "heartRate" extra makes the activity open the heart-rate page directly, without the
        // drawer.
        idle();
        assertTrue(alerted.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HeartRatePage);
    }

    @Test
    public void theMonitorFollowsTheBandAndPutsTheSettingsBack() throws InterruptedException {
        ActivityController<HeartRateFullscreenMonitor> monitor = Robolectric.buildActivity(HeartRateFullscreenMonitor.class).setup();
        idle();
        // Heart rate was off: it is on and continuous while the monitor is open.
        assertTrue(AppSettings.getInstance().getHeartRateSettings().isEnabled());
        assertTrue(AppSettings.getInstance().getHeartRateSettings().isContinuous());
        // Every write the band received is scanned with |=, so a single control-characteristic
        // write of exactly these three bytes anywhere in the history is enough.
        boolean continuousStart = false;
        for (FitnessBand.Write write : band.getWrites()) {
            continuousStart |= write.characteristic.equals(CommandFactory.CHARACTERISTIC_CONTROL)
                    && Arrays.equals(new byte[]{0x15, 0x01, 0x01}, write.value);
        }
        assertTrue(continuousStart);
        TextView value = monitor.get().findViewById(R.id.heart_rate_progress_value);
        TextView zone = monitor.get().findViewById(R.id.heart_rate_zone_value);
        // The monitor shows the band's first reading, and the Rest zone is what the page assigns
        // to it.
        assertEquals("70", value.getText().toString());
        assertEquals("Rest", zone.getText().toString());
        // The dial's icon is drawn in its middle, on a dial wider than it is high too.
        View dial = monitor.get().findViewById(R.id.heart_rate_progress);
        // Measuring and laying out at 300 by 200 gives a dial wider than it is high. Pixel 24,24
        // of the decoded icon is then compared with the dial's centre, 150,100, so an icon drawn
        // off-centre fails.
        dial.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 300, 200);
        Bitmap drawn = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        dial.draw(new Canvas(drawn));
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_pulse_black_48dp).getPixel(24, 24), drawn.getPixel(150, 100));

        band.heartRate = 80;
        // A new monitoring request makes the band report the new value of 80; after idle the label
        // must follow it.
        AppSettings.getInstance().getHeartRateSettings().startMonitoring(app, true, true);
        idle();
        assertEquals("80", value.getText().toString());

        shadowOf(monitor.get()).clickMenuItem(R.id.heart_rate_fullscreen_monitor_steps);
        TextView steps = monitor.get().findViewById(R.id.heart_rate_progress_steps_value);
        // The steps menu item reveals the steps label, which stays empty until the first steps
        // notification arrives.
        assertEquals(View.VISIBLE, steps.getVisibility());
        // The stream subscribes on worker threads: the band walks until the monitor has heard it.
        await(() -> {
            // Walking on every poll keeps notifications coming until the subscription on the
            // worker threads is in place and the label gets text.
            band.walk(5, 4, 1);
            return steps.getText().length() > 0;
        });
        // One more walk after the subscription exists; the label must then match the band's
        // running step total exactly.
        band.walk(5, 4, 1);
        await(() -> String.valueOf(band.steps).equals(steps.getText().toString()));

        monitor.pause().stop().destroy();
        // Leaving the monitor turns heart rate off again, because it was off before the monitor
        // opened.
        assertFalse(AppSettings.getInstance().getHeartRateSettings().isEnabled());
        assertFalse(AppSettings.getInstance().getHeartRateSettings().isContinuous());
        // The band stopped measuring continuously.
        FitnessBand.Write last = band.getWrites().get(band.getWrites().size() - 1);
        // Only the band's final write is checked, and it must carry these exact bytes.
        assertArrayEquals(new byte[]{0x15, 0x01, 0x00}, last.value);

        // On but not continuous: both come back as they were.
        AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
        // The full lifecycle runs in one chain. Since heart rate was on before the monitor opened,
        // it stays on, and continuous mode goes back to off.
        Robolectric.buildActivity(HeartRateFullscreenMonitor.class).setup().pause().stop().destroy();
        assertTrue(AppSettings.getInstance().getHeartRateSettings().isEnabled());
        assertFalse(AppSettings.getInstance().getHeartRateSettings().isContinuous());
    }

    @Test
    public void theSwitchTurnsHeartRateOnOnlyWithTheBodySensorsPermission() {
        PreferenceFragment settings = openTab(2);

        // Without the permission, the switch starts a request activity that lists BODY_SENSORS in
        // its "permissions" extra.
        click(settings, "heart_rate_enabled");
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Arrays.asList(PermissionUtils.BODY_SENSORS), Arrays.asList(request.getStringArrayExtra("permissions")));
        PermissionUtils.PermissionActivity permissions = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, request).setup().get();
        // Behind the system's prompt, the page below shows through, with no action bar.
        assertNull(permissions.getSupportActionBar());
        // The translucent window flag is read from the activity's theme.
        android.content.res.TypedArray window = permissions.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        assertTrue(window.getBoolean(0, false));
        // Request code 1000 with a denial: the activity finishes, and the switch leaves heart rate
        // off.
        permissions.onRequestPermissionsResult(1000, new String[]{PermissionUtils.BODY_SENSORS}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(permissions.isFinishing());
        assertFalse(AppSettings.getInstance().getHeartRateSettings().isEnabled());

        click(settings, "heart_rate_enabled");
        // The second attempt grants the permission both in the shadow application and in the
        // result, so the check and the callback agree.
        permissions = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(app).grantPermissions(PermissionUtils.BODY_SENSORS);
        permissions.onRequestPermissionsResult(1000, new String[]{PermissionUtils.BODY_SENSORS}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(AppSettings.getInstance().getHeartRateSettings().isEnabled());
        // After the switch turns heart rate on, the first stored reading has a value of 70.
        assertEquals(70, readings().get(0).getValue());

        // Started without permissions, it just closes and tells nobody.
        boolean[] told = new boolean[1];
        shadowOf(app).denyPermissions(PermissionUtils.BODY_SENSORS);
        PermissionUtils.requestPermission(PermissionUtils.BODY_SENSORS, new PermissionUtils.PermissionOptions(), new PermissionUtils.PermissionCallback() {
            @Override public void onGranted() { told[0] = true; }
            @Override public boolean shouldShowRationale(List<String> list) { return true; }
            @Override public void onDenied(List<String> list) { told[0] = true; }
        });
        // An empty intent has no permissions to ask for, so the activity finishes at once without
        // calling the callback.
        assertTrue(Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, new Intent()).setup().get().isFinishing());
        assertFalse(told[0]);
    }

    @Test
    public void removingMeasurementsByPeriodOrRateSaysHowMany() throws InterruptedException {
        long now = System.currentTimeMillis();
        // Readings at 5 hours ago (60), 3 hours ago (110), 20 minutes ago (100) and 1 minute ago
        // (120). Entry 3 removes the two recent ones and keeps 60 and 110, so the toast says 2 and
        // two readings remain.
        store(now - 5 * 3600000L, 60, now - 3 * 3600000L, 110, now - 20 * 60000L, 100, now - 60000, 120);
        PreferenceFragment settings = openTab(2);

        remove(settings, 3, null);
        // The toast is polled for rather than checked once, since it only appears after the
        // removal has run.
        await(() -> app.getString(R.string.heart_rate_monitor_remove_measurements_success, 2).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, readings().size());

        remove(settings, 3, null);
        // A second removal over the same period finds nothing left in it and shows the
        // nothing-to-delete toast.
        await(() -> app.getString(R.string.heart_rate_monitor_remove_measurements_nothing_to_delete).equals(ShadowToast.getTextOfLatestToast()));

        // Above a heart rate: the reading of 110 goes, the one of 60 stays.
        remove(settings, 2, "100");
        await(() -> readings().size() == 1);
        assertEquals(60, readings().get(0).getValue());
    }

    @Test
    public void theHistoryOpensTheChartsOfAPeriodWhichFollowNewReadings() throws InterruptedException {
        // The first three bucket start times of today's record are taken from MetricsRecord, so
        // the readings can be placed relative to them.
        long[] bucket = new long[3];
        try (Realm realm = Realm.getDefaultInstance()) {
            stats.MetricsRecord today = new stats.MetricsRecord(realm, stats.TimeRange.Today);
            for (int i = 0; i < bucket.length; i++) {
                bucket[i] = today.getTimestamp(i);
            }
        }
        // A reading on the boundary of two buckets belongs to the later one.
        store(bucket[0] + 1000, 60, bucket[0] + 2000, 80, bucket[1], 100);

        PreferenceFragment history = openTab(1);
        click(history, "Today_bar");
        ActivityController<HeartRateBarChartFullscreen> bars = Robolectric.buildActivity(HeartRateBarChartFullscreen.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        BarChart barChart = (BarChart) ((ViewGroup) bars.get().findViewById(R.id.full_screen)).getChildAt(0);
        List<BarEntry> averages = barChart.getData().getDataSetByIndex(0).getYVals();
        // The bar chart has 24 entries, one per bucket of today.
        assertEquals(24, averages.size());
        assertEquals(70, averages.get(0).getVal(), 0.01);
        assertEquals(100, averages.get(1).getVal(), 0.01);
        assertEquals("Heart rate: Today", bars.get().getSupportActionBar().getTitle().toString());

        // A reading stored on another thread shows up.
        Thread sync = new Thread(() -> store(bucket[2] + 1000, 90));
        // Writing from another thread and joining makes sure the write is committed; idle then
        // delivers the change to the chart on the main looper.
        sync.start();
        sync.join();
        idle();
        // Bucket 2 now holds only the 90 reading, so its bar is 90.
        assertEquals(90, barChart.getData().getDataSetByIndex(0).getYVals().get(2).getVal(), 0.01);
        bars.pause().stop().destroy();

        click(history, "Today_pie");
        HeartRatePieChartFullscreen pie = Robolectric.buildActivity(HeartRatePieChartFullscreen.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        PieData zones = ((PieChart) ((ViewGroup) pie.findViewById(R.id.full_screen)).getChildAt(0)).getData();
        // The four readings of the day (60, 80, 100 and 90) fall into two zones, three readings in
        // Rest and one in Very light.
        assertEquals(Arrays.asList("Rest", "Very light"), zones.getXVals());
        assertEquals(3, zones.getDataSetByIndex(0).getYVals().get(0).getVal(), 0.01);
        assertEquals(1, zones.getDataSetByIndex(0).getYVals().get(1).getVal(), 0.01);
    }

    @Test
    public void theOverviewsChartOpensByNameAndAnUnknownNameCloses() {
        // A single reading of 150 gives a today-zones pie with only the Moderate zone.
        store(System.currentTimeMillis(), 150);
        click(openTab(0), "chart_today_zones");
        ChartConfigurationFullscreen chart = Robolectric.buildActivity(ChartConfigurationFullscreen.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        PieData zones = ((PieChart) ((ViewGroup) chart.findViewById(R.id.full_screen)).getChildAt(0)).getData();
        assertEquals(Arrays.asList("Moderate"), zones.getXVals());

        // The chart activity loads the chart named by "chartClassName"; for a name it cannot
        // resolve, it finishes.
        Intent unknown = new Intent().putExtra("chartClassName", "charts.Unknown");
        assertTrue(Robolectric.buildActivity(ChartConfigurationFullscreen.class, unknown).setup().get().isFinishing());
    }

    /** Picks the list's entry, types the rate if asked for one, and confirms. */
    private static void remove(PreferenceFragment settings, int entry, String rate) {
        // Clearing the toasts first means the latest toast seen by the caller comes from this
        // removal.
        ShadowToast.reset();
        click(settings, "remove_measurements");
        MaterialDialog periods = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The period is picked by calling the dialog's item listener directly with the entry
        // index.
        periods.onItemSelected(periods, new View(settings.getActivity()), entry, periods.getItems().get(entry), false);
        idle();
        if (rate != null) {
            // The rate entries open a second input dialog; the rate is typed there and accepted
            // before the final confirmation.
            MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
            input.getInputEditText().setText(rate);
            input.getActionButton(DialogAction.POSITIVE).performClick();
            idle();
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }
}
