/*
 * Receives broadcasts from the com.urbandroid.sleep app and hands each recognised watch action to
 * SleepAsAndroidService, together with the extra key names that action carries. Before relaying
 * anything, onReceive checks that the app is installed and that the watch supports at least one of
 * suspend, alarm control or notifications, and shows a toast if either check fails. Static helpers
 * work in the other direction: they open the app's screens or send it a start-tracking broadcast
 * built by createSleepIntent.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.integration.SleepAsAndroidService;

import util.ToastUtils;
import util.PackageChecker;

import watch.WatchFeatures;

/**
 * A broadcast receiver that handles interactions with the Sleep As Android application.
 */
public class SleepAsAndroidReceiver extends BroadcastReceiver {

    /**
     * True when any one of the three sleep features is supported; a watch with none of them makes
     * onReceive reject every action.
     */
    public static boolean isSleepSupported() {
        return WatchFeatures.getSleepFeatures().supportsSuspend() || WatchFeatures.getSleepFeatures().supportsAlarmControl() || WatchFeatures.getSleepFeatures().supportsNotifications();
    }

    /**
     * Opens the smartwatch settings in the Sleep As Android app, falling back to its alarm clock screen.
     *
     * @param context the context.
     */
    public static void openSmartwatchSettings(Context context) {
        if (context == null) return;

        // If the settings activity cannot be started, for example because the class is not found,
        // any Throwable drops through to the alarm clock screen, which itself swallows failure.
        try {
            context.startActivity(new Intent().setClassName("com.urbandroid.sleep", "com.urbandroid.sleep.alarmclock.settings.SmartwatchSettingsActivity"));
        } catch (Throwable e) {
            openAlarmClock(context);
        }
    }

    /**
     * Limits the broadcast to the sleep app's package and adds SOURCE_PACKAGE with this app's
     * package name when the application context is available; without that context the intent goes
     * out with no source extra.
     */
    public static Intent createSleepIntent(String action) {
        Intent intent = new Intent(action).setPackage("com.urbandroid.sleep");
        if (MiBandToolsApplication.getAppContext() != null) {
            intent = intent.putExtra("SOURCE_PACKAGE", MiBandToolsApplication.getAppContext().getPackageName());
        }
        return intent;
    }

    /**
     * Opens the alarm clock screen of the Sleep As Android app if it is installed.
     *
     * @param context the context.
     */
    public static void openAlarmClock(Context context) {
        if (context == null) return;

        try {
            context.startActivity(new Intent().setClassName("com.urbandroid.sleep", "com.urbandroid.sleep.alarmclock.AlarmClock"));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Starts sleep tracking in the Sleep As Android app if it is installed.
     */
    public static void startSleepTrack() {
        try {
            MiBandToolsApplication.getAppContext().sendBroadcast(createSleepIntent("com.urbandroid.sleep.alarmclock.START_SLEEP_TRACK"));
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        // This check has to come before the switch, since switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        // Installation is checked first, so a missing app gives the not-installed toast even when
        // the watch also lacks support.
        if (!PackageChecker.isPackageInstalled(context, "com.urbandroid.sleep")) {
            ToastUtils.show(context, R.string.sleep_as_android_not_installed, true);
            return;
        } else if (!isSleepSupported()) {
            ToastUtils.show(context, R.string.sleep_as_android_not_supported, true);
            return;
        }

        // Actions not listed here are silently ignored. The four actions at the top pass no extra
        // keys, while UPDATE_ALARM passes three: HOUR, MINUTE and TIMESTAMP.
        switch(intent.getAction()) {
            case "com.urbandroid.sleep.watch.CHECK_CONNECTED":
            case "com.urbandroid.sleep.watch.START_TRACKING":
            case "com.urbandroid.sleep.watch.STOP_TRACKING":
            case "com.urbandroid.sleep.watch.STOP_ALARM":
                SleepAsAndroidService.relayIntent(context, intent);
                break;
            case "com.urbandroid.sleep.watch.SET_SUSPENDED":
                SleepAsAndroidService.relayIntent(context, intent, "SUSPENDED");
                break;
            case "com.urbandroid.sleep.watch.SET_PAUSE":
                SleepAsAndroidService.relayIntent(context, intent, "TIMESTAMP");
                break;
            case "com.urbandroid.sleep.watch.START_ALARM":
                SleepAsAndroidService.relayIntent(context, intent, "DELAY");
                break;
            case "com.urbandroid.sleep.watch.UPDATE_ALARM":
                SleepAsAndroidService.relayIntent(context, intent, "HOUR", "MINUTE", "TIMESTAMP");
                break;
            case "com.urbandroid.sleep.watch.SET_BATCH_SIZE":
                SleepAsAndroidService.relayIntent(context, intent, "SIZE");
                break;
            case "com.urbandroid.sleep.watch.HINT":
                SleepAsAndroidService.relayIntent(context, intent, "REPEAT");
                break;
            case "com.urbandroid.sleep.watch.SHOW_NOTIFICATION":
                SleepAsAndroidService.relayIntent(context, intent, "TITLE", "TEXT");
                break;
        }
    }
}
