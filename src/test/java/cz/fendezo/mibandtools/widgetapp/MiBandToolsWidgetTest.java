/*
 * Robolectric tests for MiBandToolsWidget and its settings screen MiBandToolsWidgetActivity. They
 * cover the placeholder, the read request a new widget broadcasts, the text for each top mode, a
 * double tap opening that widget's settings, and the screen saving its edits or cancelling without
 * a widget id. setUp clears the widget's static caches through reflection so one test's values
 * never show in another. shownForMode saves a WidgetSettings with the given mode, then pushes
 * fixed values through updateWidgetsWith.
 */
package cz.fendezo.mibandtools.widgetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import app.BandApp;
import cz.fendezo.amazfittools.R;
import device.DeviceInfo;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import widget.WidgetSettings;

@RunWith(RobolectricTestRunner.class)
public class MiBandToolsWidgetTest {
    private Application context;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        // The widget caches its texts in static fields for the life of the process.
        for (String name : new String[]{"stepsText", "distanceText", "caloriesText", "batteryText", "heartRateText", "refreshHandler"}) {
            Field field = MiBandToolsWidget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    private String shownText(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widget_text_view)).getText().toString();
    }

    /**
     * The same values go in for every mode, in this order: steps 4500, distance 5000, calories
     * 230, battery 80, heart rate 110. For example, mode 5 shows 5000 as "5 km" and mode 6 as "3.1
     * mi".
     */
    private String shownForMode(int widgetId, int mode) {
        WidgetSettings settings = new WidgetSettings(widgetId);
        settings.setTopMode(mode);
        BandApp.getInstance().saveWidgetSettings(settings);
        MiBandToolsWidget.updateWidgetsWith(context, "4500", "5000", "230", "80", "110");
        return shownText(widgetId);
    }

    @Test
    public void showsThePlaceholderUntilItHasValues() {
        int widgetId = widgets.createWidget(MiBandToolsWidget.class, R.layout.widgetapp_main);
        // "BT" is what shows before the widget has received any values.
        assertEquals("BT", shownText(widgetId));
    }

    @Test
    public void aNewWidgetAsksTheBandForItsValuesAndShowsNoStepsAsTheHeartRate() {
        // A saved steps value exists, yet with the heart-rate mode and no values the widget must
        // still show the placeholder rather than the steps.
        DeviceInfo.saveDeviceInfo(context, Collections.singletonMap("steps", "4500"), false);
        List<Intent> reads = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reads.add(intent);
            }
        }, new IntentFilter("read"));

        int widgetId = widgets.createWidget(MiBandToolsWidget.class, R.layout.widgetapp_main);
        // Creating the widget broadcasts a read; idling delivers it to the receiver registered
        // above.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reads.get(0).getBooleanExtra("steps", false));
        assertTrue(reads.get(0).getBooleanExtra("battery_info", false));

        WidgetSettings settings = new WidgetSettings(widgetId);
        settings.setTopMode(3);
        BandApp.getInstance().saveWidgetSettings(settings);
        MiBandToolsWidget.updateWidgetsWith(context, null, null, null, null, null);
        assertEquals("BT", shownText(widgetId));
    }

    @Test
    public void showsTheValueOfEachMode() {
        int widgetId = widgets.createWidget(MiBandToolsWidget.class, R.layout.widgetapp_main);
        assertEquals("4500", shownForMode(widgetId, 1));
        assertEquals("80%", shownForMode(widgetId, 2));
        assertEquals("110", shownForMode(widgetId, 3));
        assertEquals("50%", shownForMode(widgetId, 4));
        assertEquals("5 km", shownForMode(widgetId, 5));
        assertEquals("3.1 mi", shownForMode(widgetId, 6));
        assertEquals("230 kcal", shownForMode(widgetId, 7));
    }

    @Test
    public void aDoubleTapOpensTheSettingsOfThatWidget() {
        int widgetId = widgets.createWidget(MiBandToolsWidget.class, R.layout.widgetapp_main);
        MiBandToolsWidget.updateWidgetsWith(context, "4500", null, null, "80", null);
        // Two clicks with the looper idled between them form the double tap that opens the
        // settings.
        widgets.getViewFor(widgetId).findViewById(R.id.main_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        widgets.getViewFor(widgetId).findViewById(R.id.main_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MiBandToolsWidgetActivity.class.getName(), started.getComponent().getClassName());
        // 0 is only the fallback; the started activity must carry the tapped widget's id.
        assertEquals(widgetId, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void theSettingsScreenKeepsTheEditedSettingsAndUpdatesTheWidget() {
        int widgetId = widgets.createWidget(MiBandToolsWidget.class, R.layout.widgetapp_main);
        MiBandToolsWidgetActivity activity = Robolectric.buildActivity(MiBandToolsWidgetActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        ((Spinner) activity.findViewById(R.id.widget_top_mode)).setSelection(6);
        ((CheckBox) activity.findViewById(R.id.widget_rounded)).setChecked(false);
        // Finishing the screen saves the settings and returns RESULT_OK with an update broadcast,
        // which the assertions below check.
        activity.finish();

        WidgetSettings kept = BandApp.getInstance().getWidgetSettings(widgetId);
        assertEquals(7, kept.getTopMode());
        assertEquals(false, kept.isRounded());
        // Widget settings persist as JSON under the "widgets" preference.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("widgets", "").contains("\"topMode\":7"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The last broadcast must be an APPWIDGET_UPDATE that names only this widget.
        Intent update = shadowOf(context).getBroadcastIntents().get(shadowOf(context).getBroadcastIntents().size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertTrue(Arrays.equals(new int[]{widgetId}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)));
    }

    @Test
    public void anIntentWithoutAWidgetIdIsCancelled() {
        // Without EXTRA_APPWIDGET_ID the screen cancels and finishes as soon as it is set up.
        MiBandToolsWidgetActivity activity = Robolectric.buildActivity(MiBandToolsWidgetActivity.class, new Intent()).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
