/*
 * Renders fitness-band readings (steps, distance, calories, battery, heart rate) into every
 * instance of this home-screen widget and asks the band for fresh values while none are known. All
 * state lives in static fields, because a new provider instance can handle each broadcast. Every
 * refresh path (requestUpdate, postRefresh, updateWidgetsWith, onUpdate and the delayed
 * cancelPendingUpdate) ends in updateWidgets, which caches any new text, draws the progress rings
 * into a bitmap and pushes RemoteViews. onReceive tracks taps: one tap stores the widget id and
 * time, so the next refresh may also request heart rate; a second tap within 400 ms opens the
 * settings activity.
 */
package cz.fendezo.mibandtools.widgetapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import cz.fendezo.amazfittools.R;

import util.Prefs;
import utils.WidgetHelper;
import device.DeviceInfo;
import widget.WidgetSettings;
import app.BandApp;
import format.HeartRateFormatter;

public class MiBandToolsWidget extends AppWidgetProvider {
    /**
     * All intervals are in milliseconds: heart-rate wait 15 s, steps and heart-rate refetch 60 s,
     * battery refetch 30 min (1,800,000 ms), double-tap window 400 ms, and the post-tap heart-rate
     * window 5 s.
     */
    private static final int HEART_RATE_DURATION = 15000;
    private static final int HEART_RATE_FETCH_INTERVAL = 60000;
    private static final int STEPS_FETCH_INTERVAL = 60000;
    private static final int BATTERY_FETCH_INTERVAL = 30 * 60000;
    private static final int CLICKS_INTERVAL = 400;
    private static final int HOLD_INTERVAL = 5000;

    /**
     * Non-null only while a delayed cancelPendingUpdate is queued; updateWidgets uses this to
     * avoid queueing a second one.
     */
    private static Handler refreshHandler;

    /**
     * Last text seen for each reading; updateWidgets keeps these whenever it is called with an
     * unset value for that reading.
     */
    private static String stepsText;
    private static String distanceText;
    private static String caloriesText;
    private static String batteryText;
    private static String heartRateText;

    /**
     * Time of the last requestUpdate that got through its five-minute throttle; zero means it
     * never ran.
     */
    private static long lastUpdateTime;

    /**
     * Times of the last band read requests for each reading, compared against the fetch intervals;
     * zero means never requested.
     */
    private static long lastStepsFetch;
    private static long lastBatteryFetch;
    private static long lastHeartRateFetch;

    /**
     * Set by onReceive on a widget tap and cleared by non-tap updates and requestUpdate; together
     * they detect double taps and gate heart-rate reads.
     */
    private static long lastClickTime;
    /**
     * Id of the widget tapped most recently, or 0 when no tap is pending.
     */
    private static int pendingWidgetId;

    /**
     * Throttled full refresh: the first call always runs, later calls only once 300,000 ms have
     * passed. It clears the tap state first, so this refresh never requests heart rate.
     */
    public static void requestUpdate(Context context) {
        final long update = System.currentTimeMillis();
        if (lastUpdateTime == 0 || update - lastUpdateTime >= 5 * 60 * 1000) {
            lastUpdateTime = update;
            pendingWidgetId = 0;
            lastClickTime = 0;
            updateWidgets(context, null, null, null, null, null, false);
        }
    }

    /**
     * Called by the handler posted in updateWidgets. It renders the cached texts while
     * refreshHandler is still set, so that call queues no new refresh; only after the handler is
     * dropped can a later updateWidgets call queue one.
     */
    private static void cancelPendingUpdate(Context context) {
        // Update the widgets with cached values and cancel any pending refresh.
        updateWidgets(context, stepsText, distanceText, caloriesText, batteryText, heartRateText, true);
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    /**
     * Core renderer for all widget ids of this provider. A set argument replaces the cached text;
     * an unset one keeps it. With onlyInvisible true and no cached steps, battery or heart rate,
     * the text shows a "..." placeholder. Any Throwable inside is swallowed, ending the update for
     * the remaining widgets.
     */
    private static void updateWidgets(Context context, String steps, String distance, String calories, String battery, String heartRate, boolean onlyInvisible) {
        if (context == null)
            return;
        try {
            final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            final int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, MiBandToolsWidget.class));
            for (int appWidgetId : appWidgetIds) {
                // A widget without stored settings gets default settings, which are saved at once
                // so later calls find them.
                WidgetSettings widgetSettings = BandApp.getInstance().getWidgetSettings(appWidgetId);
                if (widgetSettings == null) {
                    widgetSettings = new WidgetSettings(appWidgetId);
                    BandApp.getInstance().saveWidgetSettings(widgetSettings);
                }

                // The text goes through RemoteViews, but the rings are drawn on a real inflated
                // View that is later turned into a bitmap; if inflation fails, this widget is
                // skipped and keeps its old look.
                final RemoteViews views = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.widgetapp_main);
                View widgetView;
                try {
                    widgetView = WidgetHelper.inflateLayout(context, R.layout.widgetapp_main_progress);
                } catch (Throwable t) {
                    continue;
                }

                ProgressBar pv = widgetView.findViewById(R.id.widget_progress_bar_outer);
                // The ring's progress drawable is a RotateDrawable wrapping a GradientDrawable, so
                // recoloring needs both casts; a different drawable in the layout would throw
                // ClassCastException and abort the whole update.
                GradientDrawable pvDraw = (((GradientDrawable) ((RotateDrawable) pv.getProgressDrawable()).getDrawable()));
                pvDraw.setColor(widgetSettings.getProgressColor());

                GradientDrawable bDraw = (((GradientDrawable) pv.getBackground()));
                bDraw.setColor(widgetSettings.getBackgroundColor());
                // Rounded style fills an oval whose alpha falls as brightness rises: brightness 40
                // gives (100 - 40) * 2.55 = 153. The square style draws a ring at full alpha.
                if (widgetSettings.isRounded()) {
                    bDraw.setShape(GradientDrawable.OVAL);
                    pv.getBackground().setAlpha((int) ((100 - widgetSettings.getBrightness()) * 2.55f));
                    // The 15 dp stroke is scaled to pixels, e.g. 30 px at density 2, with color 0,
                    // so it is transparent.
                    bDraw.setStroke((int) (15 * context.getResources().getDisplayMetrics().density), 0);
                } else {
                    bDraw.setShape(GradientDrawable.RING);
                    pv.getBackground().setAlpha(255);
                    bDraw.setStroke(0, 0);
                }

                pv = widgetView.findViewById(R.id.widget_progress_bar_inner);
                pvDraw = (((GradientDrawable) ((RotateDrawable) pv.getProgressDrawable()).getDrawable()));
                pvDraw.setColor(widgetSettings.getInnerColor());

                // The subtext starts hidden; each reading below may show it, and a later reading
                // overwrites text set by an earlier one.
                views.setViewVisibility(R.id.widget_subtext_view, View.GONE);
                views.setTextColor(R.id.widget_text_view, widgetSettings.getTextColor());
                views.setTextColor(R.id.widget_subtext_view, widgetSettings.getTextColor());

                // Steps feed the outer ring. Mode 1 shows them on the top line or bottom line;
                // with no steps known, a top line in mode 1 shows the app acronym instead.
                if (Prefs.isSet(steps) || Prefs.isSet(stepsText)) {
                    if (Prefs.isSet(steps))
                        stepsText = steps;

                    pv = widgetView.findViewById(R.id.widget_progress_bar_outer);
                    int goalInt = BandApp.getInstance().getGoal();
                    // stepsText must hold a decimal integer here, or Integer.valueOf throws and
                    // the outer catch ends the update. The ring value is a percentage of the goal:
                    // 4500 steps with goal 9000 gives 450000 / 9000 = 50; a goal of zero or less
                    // is treated as 1.
                    int stepsInt = Integer.valueOf(stepsText) * 100;
                    if (goalInt <= 0) goalInt = 1;
                    int value = Math.abs(stepsInt / goalInt);
                    pv.setProgress(value);

                    if (widgetSettings.getTopMode() == 1) {
                        views.setTextViewText(R.id.widget_text_view, stepsText);
                        // Larger counts get smaller text: 12345 steps use 12 dp with units or 13
                        // without, 1000 to 9999 use 14 or 16, and smaller counts use 15 or 16.
                        if (Integer.valueOf(stepsText) >= 10000)
                            views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, widgetSettings.showUnits() ? 12 : 13);
                        else if (Integer.valueOf(stepsText) >= 1000)
                            views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, widgetSettings.showUnits() ? 14 : 16);
                        else
                            views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, widgetSettings.showUnits() ? 15 : 16);
                    }

                    if (widgetSettings.getBottomMode() == 1) {
                        views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                        views.setTextViewText(R.id.widget_subtext_view, stepsText);
                    }
                } else {
                    if (widgetSettings.getTopMode() == 1) {
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                        views.setTextViewText(R.id.widget_text_view, context.getResources().getString(R.string.app_acronym));
                    }
                }

                // Distance is shown in mode 5 with factor 0.001 and the kilometers label, or in
                // mode 6 with factor 0.000621371192 and the miles label, one decimal place passed
                // to Prefs.convert.
                if (Prefs.isSet(distance) || Prefs.isSet(distanceText)) {
                    if (Prefs.isSet(distance))
                        distanceText = distance;

                    if (widgetSettings.getTopMode() == 5) {
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, widgetSettings.showUnits() ? 12 : 14);
                        // With units shown, the label follows the number on the top line; without
                        // them, the label moves into the subtext.
                        views.setTextViewText(R.id.widget_text_view, Prefs.convert(distanceText, 0.001, 1) + (widgetSettings.showUnits() ? " " + context.getResources().getString(R.string.widget_kilometers) : ""));
                        if (!widgetSettings.showUnits()) {
                            views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                            views.setTextViewText(R.id.widget_subtext_view, context.getResources().getString(R.string.widget_kilometers));
                        }
                    } else if (widgetSettings.getTopMode() == 6) {
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, widgetSettings.showUnits() ? 12 : 14);
                        views.setTextViewText(R.id.widget_text_view, Prefs.convert(distanceText, 0.000621371192, 1) + (widgetSettings.showUnits() ? " " + context.getResources().getString(R.string.widget_miles) : ""));
                        if (!widgetSettings.showUnits()) {
                            views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                            views.setTextViewText(R.id.widget_subtext_view, context.getResources().getString(R.string.widget_miles));
                        }
                    }

                    if (widgetSettings.getBottomMode() == 5) {
                        views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                        views.setTextViewText(R.id.widget_subtext_view, Prefs.convert(distanceText, 0.001, 1) + " " + context.getResources().getString(R.string.widget_kilometers));
                    } else if (widgetSettings.getBottomMode() == 6) {
                        views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                        views.setTextViewText(R.id.widget_subtext_view, Prefs.convert(distanceText, 0.000621371192, 1) + " " + context.getResources().getString(R.string.widget_miles));
                    }
                } else {
                    if (widgetSettings.getTopMode() == 5 || widgetSettings.getTopMode() == 6) {
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                        views.setTextViewText(R.id.widget_text_view, context.getResources().getString(R.string.app_acronym));
                    }
                }

                // Calories use mode 7; with units hidden, the top line holds the number and the
                // subtext the label.
                if (Prefs.isSet(calories) || Prefs.isSet(caloriesText)) {
                    if (Prefs.isSet(calories))
                        caloriesText = calories;

                    if (widgetSettings.getTopMode() == 7) {
                        // Font size steps down with digit count: at least 10000 gives 12 or 13,
                        // 1000 gives 13 or 14, 100 gives 14 or 15, and anything smaller gives 15
                        // or 16, the first of each pair when units are shown.
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(caloriesText) >= 10000 ? (widgetSettings.showUnits() ? 12 : 13) : Integer.valueOf(caloriesText) >= 1000 ? (widgetSettings.showUnits() ? 13 : 14) : Integer.valueOf(caloriesText) >= 100 ? (widgetSettings.showUnits() ? 14 : 15) : (widgetSettings.showUnits() ? 15 : 16));
                        views.setTextViewText(R.id.widget_text_view, caloriesText + (widgetSettings.showUnits() ? " " + context.getResources().getString(R.string.widget_calories) : ""));
                        if (!widgetSettings.showUnits()) {
                            views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                            views.setTextViewText(R.id.widget_subtext_view, context.getResources().getString(R.string.widget_calories));
                        }
                    }

                    if (widgetSettings.getBottomMode() == 7) {
                        views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                        views.setTextViewText(R.id.widget_subtext_view, caloriesText + " " + context.getResources().getString(R.string.widget_calories));
                    }
                } else {
                    if (widgetSettings.getTopMode() == 7) {
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                        views.setTextViewText(R.id.widget_text_view, context.getResources().getString(R.string.app_acronym));
                    }
                }

                // Battery uses mode 2 with a percent sign and also drives the inner ring.
                if (Prefs.isSet(battery) || Prefs.isSet(batteryText)) {
                    if (Prefs.isSet(battery))
                        batteryText = battery;

                    pv = widgetView.findViewById(R.id.widget_progress_bar_inner);
                    // The parsed battery text is set directly as the inner ring's progress, so it
                    // must be a decimal integer.
                    pv.setProgress(Integer.valueOf(batteryText));

                    if (widgetSettings.getTopMode() == 2) {
                        views.setTextViewText(R.id.widget_text_view, batteryText + "%");
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                    }

                    if (widgetSettings.getBottomMode() == 2) {
                        views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                        views.setTextViewText(R.id.widget_subtext_view, batteryText + "%");
                    }
                } else {
                    if (widgetSettings.getTopMode() == 2) {
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                        views.setTextViewText(R.id.widget_text_view, context.getResources().getString(R.string.app_acronym));
                    }
                }

                // Heart rate uses mode 3 for the raw value and mode 4 for HeartRateFormatter
                // output with a percent sign. lastHeartRateFetch is restamped only on a changed
                // value, so re-rendering cached text (as cancelPendingUpdate does) does not delay
                // the next heart-rate read.
                if (Prefs.isSet(heartRate) || Prefs.isSet(heartRateText)) {
                    // Do not reset heart rate output time if the text did not change.
                    if (Prefs.isSet(heartRate) && !heartRate.equals(heartRateText)) {
                        heartRateText = heartRate;
                        lastHeartRateFetch = System.currentTimeMillis();
                    }

                    // Mode 3 adds the bpm label as subtext only when units are hidden; with units
                    // shown it shows the bare number.
                    if (widgetSettings.getTopMode() == 3) {
                        views.setTextViewText(R.id.widget_text_view, heartRateText);
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                        if (!widgetSettings.showUnits()) {
                            views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                            views.setTextViewText(R.id.widget_subtext_view, context.getResources().getString(R.string.widget_bpm));
                        }
                    } else if (widgetSettings.getTopMode() == 4) {
                        views.setTextViewText(R.id.widget_text_view,
                                HeartRateFormatter.format(context, Integer.valueOf(heartRateText)) + "%");
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                    }

                    if (widgetSettings.getBottomMode() == 3) {
                        views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                        views.setTextViewText(R.id.widget_subtext_view, heartRateText);
                    } else if (widgetSettings.getBottomMode() == 4) {
                        views.setViewVisibility(R.id.widget_subtext_view, View.VISIBLE);
                        views.setTextViewText(R.id.widget_subtext_view, HeartRateFormatter.format(context, Integer.valueOf(heartRateText)) + "%");
                    }

                } else {
                    if (widgetSettings.getTopMode() == 3 || widgetSettings.getTopMode() == 4) {
                        views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                        views.setTextViewText(R.id.widget_text_view, context.getResources().getString(R.string.app_acronym));
                    }
                }

                // Renders the inflated ring view into a bitmap sized for this widget; on failure
                // this widget is skipped before any click intent or update is set.
                try {
                    views.setImageViewBitmap(R.id.widget_image_view, WidgetHelper.createWidgetBitmap(context, widgetManager, widgetView, appWidgetId));
                } catch (Throwable t) {
                    continue;
                }

                Intent clickIntent = new Intent(context, MiBandToolsWidget.class);
                // The per-widget data URI keeps each widget's PendingIntent distinct, since
                // intents that differ only in extras would share one PendingIntent under request
                // code 0.
                clickIntent.setData(Uri.parse("data://?widgetId=" + appWidgetId));
                clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // Sending all ids with the update action makes the base onReceive call onUpdate
                // for every widget; UserClickWidgetId tells onReceive which one was tapped.
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                clickIntent.putExtra("UserClickWidgetId", appWidgetId);
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent,
                // keeping the id list current as widgets are added or removed.
                views.setOnClickPendingIntent(R.id.main_widget, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                // Checked after all readings so the placeholder overrides any acronym text set
                // above; it applies only to onlyInvisible calls.
                if (batteryText == null && stepsText == null && heartRateText == null && onlyInvisible) {
                    views.setViewVisibility(R.id.widget_subtext_view, View.GONE);
                    views.setTextViewTextSize(R.id.widget_text_view, TypedValue.COMPLEX_UNIT_DIP, 16);
                    views.setTextViewText(R.id.widget_text_view, "...");
                }

                try {
                    // If the full update throws, a partial update is tried, and a failure there is
                    // ignored so the loop goes on.
                    widgetManager.updateAppWidget(appWidgetId, views);
                } catch (Throwable t) {
                    try {
                        widgetManager.partiallyUpdateAppWidget(appWidgetId, views);
                    } catch (Throwable all) {
                    }
                }
            } // for appWidgetId

            // While no values are known, keep asking the band for updates.
            if (!Prefs.isSet(batteryText) && !Prefs.isSet(stepsText) && !Prefs.isSet(heartRateText)) {
                // Only one delayed refresh is queued at a time, and none when no widget exists.
                if (refreshHandler == null && appWidgetIds.length > 0) {

                    // Default wait of 3000 ms before cancelPendingUpdate re-renders with whatever
                    // arrived meanwhile.
                    int delay = 3000;
                    // Read request broadcast in-process through LocalBroadcastManager; each
                    // boolean extra names a reading to fetch.
                    Intent cmdIntent = new Intent("read");

                    // Steps are requested when never fetched, after 60 s, or while stepsText still
                    // holds the acronym placeholder.
                    if (lastStepsFetch == 0 || System.currentTimeMillis() - lastStepsFetch >= STEPS_FETCH_INTERVAL || context.getString(R.string.app_acronym).equals(stepsText)) {
                        lastStepsFetch = System.currentTimeMillis();
                        cmdIntent.putExtra("steps", true);
                    }

                    // Battery follows the same rule with its 30-minute interval.
                    if (lastBatteryFetch == 0 || System.currentTimeMillis() - lastBatteryFetch >= BATTERY_FETCH_INTERVAL || context.getString(R.string.app_acronym).equals(batteryText)) {
                        lastBatteryFetch = System.currentTimeMillis();
                        cmdIntent.putExtra("battery_info", true);
                    }

                    // Heart rate is only read shortly after a widget click, and the next refresh waits longer.
                    if (pendingWidgetId != 0 && BandApp.getInstance().isConnected() && lastClickTime > 0 && System.currentTimeMillis() - lastClickTime <= HOLD_INTERVAL) {
                        // Reached only while a widget tap is pending, the band is connected and
                        // the tap is at most 5000 ms old. The tapped widget must have heart rate
                        // enabled, and the 60 s interval applies unless the text is the
                        // placeholder; a read then extends the wait to 15000 ms.
                        WidgetSettings widgetSettings = BandApp.getInstance().getWidgetSettings(pendingWidgetId);
                        if (widgetSettings != null && widgetSettings.isHeartRateEnabled() && (lastHeartRateFetch == 0 || System.currentTimeMillis() - lastHeartRateFetch >= HEART_RATE_FETCH_INTERVAL || context.getString(R.string.app_acronym).equals(heartRateText))) {
                            lastHeartRateFetch = System.currentTimeMillis();
                            cmdIntent.putExtra("heart_rate", true);
                            delay = HEART_RATE_DURATION;
                        }
                    }

                    // getExtras returns null when no extra was added, hence both checks; with
                    // nothing to request, no broadcast goes out and the re-render comes after only
                    // 500 ms.
                    if (cmdIntent.getExtras() != null && !cmdIntent.getExtras().isEmpty()) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(cmdIntent);
                    } else {
                        delay = 500;
                    }

                    // The Handler binds to the looper of the calling thread, so the delayed
                    // re-render runs on that thread.
                    refreshHandler = new Handler();
                    refreshHandler.postDelayed(() -> cancelPendingUpdate(context), delay);
                }
            } else {
                // Some values are known. Cancel any pending refresh.
                if (refreshHandler != null) {
                    // Once any reading is known, a queued refresh is removed so
                    // cancelPendingUpdate does not run.
                    refreshHandler.removeCallbacksAndMessages(null);
                    refreshHandler = null;
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Re-renders from the cached texts without the placeholder mode.
     */
    private static void refreshWidgets(Context context) {
        updateWidgets(context, null, null, null, null, null, false);
    }

    /**
     * Schedules refreshWidgets after delay milliseconds on the calling thread's looper; each call
     * queues its own callback, which cancelPendingUpdate does not remove.
     */
    public static void postRefresh(Context context, int delay) {
        new Handler().postDelayed(() -> refreshWidgets(context), delay);
    }

    /**
     * Public entry for new readings; pass null or an unset value for any reading that should keep
     * its cached text.
     */
    public static void updateWidgetsWith(Context context, String steps, String distance, String calories, String battery, String hrm) {
        updateWidgets(context, steps, distance, calories, battery, hrm, false);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Per deleted widget, its click PendingIntent is cancelled and its settings removed; the
        // widget list is saved once after the loop.
        if (context != null && appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                // Rebuilt with the same action, data URI, component and request code as the click
                // intent, so getBroadcast returns that PendingIntent; extras play no part in the
                // match.
                Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                        Uri.parse("data://?widgetId=" + appWidgetId), context, MiBandToolsWidget.class);
                PendingIntent clickPI = PendingIntent.getBroadcast(context, 0, update,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                clickPI.cancel();
                BandApp.getInstance().deleteWidgetSettings(appWidgetId);
            }
            BandApp.getInstance().saveWidgets();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only update broadcasts touch the tap state; other actions go straight to the base class.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            if (intent.hasExtra("UserClickWidgetId")) {
                // A repeated tap on the stored widget within 400 ms counts as a double tap.
                if (pendingWidgetId == intent.getIntExtra("UserClickWidgetId", 0)) {
                    if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime <= CLICKS_INTERVAL) {
                        int widgetId = intent.getIntExtra("UserClickWidgetId", 0);
                        // A double tap opens the settings activity for that widget and returns
                        // early, so no widget update follows; NEW_TASK is needed to start an
                        // activity from a receiver context.
                        context.startActivity(new Intent(context, MiBandToolsWidgetActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
                        return;
                    }
                } else {
                    // A tap on a different widget only records its id; the time is set below for
                    // both cases.
                    pendingWidgetId = intent.getIntExtra("UserClickWidgetId", 0);
                }
                // A slow repeat tap on the same widget restarts the timing here, so it counts as a
                // fresh first tap.
                lastClickTime = System.currentTimeMillis();
            } else {
                // An update not caused by a tap clears the tap state so the following refresh does
                // not read heart rate.
                pendingWidgetId = 0;
                lastClickTime = 0;
            }
        }
        // The base class dispatches to onUpdate, onDeleted and the other callbacks by action.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Each missing cached text becomes the app acronym, which updateWidgets treats as a
        // placeholder when it decides what to request.
        if (stepsText == null)
            stepsText = context.getResources().getString(R.string.app_acronym);
        if (distanceText == null)
            distanceText = context.getResources().getString(R.string.app_acronym);
        if (caloriesText == null)
            caloriesText = context.getResources().getString(R.string.app_acronym);
        if (batteryText == null)
            batteryText = context.getResources().getString(R.string.app_acronym);
        // Heart rate is seeded from the device info when it holds a positive value, e.g. 72
        // becomes "72"; zero, negative or missing info gives the acronym.
        if (heartRateText == null) {
            DeviceInfo info = BandApp.getInstance().getDeviceInfo();
            int heartRate = (info == null) ? 0 : info.getHeartRate();
            heartRateText = heartRate <= 0 ? context.getResources().getString(R.string.app_acronym) : "" + heartRate;
        }

        // Placeholder mode only affects widgets whose steps, battery and heart-rate caches are all
        // null.
        updateWidgets(context, null, null, null, null, null, true);
    }
}
