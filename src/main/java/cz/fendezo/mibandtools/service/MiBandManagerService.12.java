package cz.fendezo.mibandtools.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.MiBandToolsApplication;

public class MiBandManagerService extends Service {

    private Notification buildNotification() {

        final boolean isDeviceLocked = ConnectionState.getInstance().isDeviceLocked();

        final boolean areNotificationsDisabled = ConnectionState.getInstance().areNotificationsDisabled();

        final boolean isPaused = ConnectionState.getInstance().isPaused();

        // Paused outranks everything; otherwise locked plus disabled shows one combined icon,
        // either alone its own icon, and the watch icon only when no flag is set.
        int resId = isPaused ? R.drawable.ic_priority_high_white_48dp : isDeviceLocked || areNotificationsDisabled ?
                (isDeviceLocked && areNotificationsDisabled ?
                        R.drawable.ic_notifications_off_white_48dp :
                        (isDeviceLocked ?
                                R.drawable.ic_vibration_off_white_48dp :
                                R.drawable.ic_flash_off_white_48dp)) :
                R.drawable.ic_watch_white_48dp;

        // Nothing to report: lowest priority on the plain status bar channel
        final boolean isQuiet = !isDeviceLocked && !areNotificationsDisabled && !isPaused;

        // Ongoing and not auto-cancelled, so tapping opens the activity without dismissing it.
        // Priority -2 is minimum and 2 maximum, and the channel is switched with it.
        return notificationBuilder.smallIcon(resId)

                .showWhen(false)

                .autoCancel(false)

                .ongoing(true)

                .contentTitle("")

                .contentText("")

                .content(buildNotificationViews())

                .contentIntent(PendingIntent.getActivity(this, 0,

                        new Intent(this, MiBandToolsActivity.class),

                        PendingIntent.FLAG_CANCEL_CURRENT))

                .color(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0xFF009688 : 0)

                .priority(isQuiet ? -2 : 2)

                .channelId(isQuiet ? "status_bar" : "status_bar_high_priority")

                .category(Notification.CATEGORY_SERVICE)

                .build();
    }


    private void notifyIfNeeded() {
        // Only runs while connecting; any failure in the check is swallowed.
        if (ConnectionState.getInstance().isConnecting()) {
            try {
                ConnectionState.getInstance().getConnection().disconnectedTooManyTimes(this,

                        ConnectionState.getInstance().getConnection().finished(),

                        true);

            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * Release and restart are each guarded separately, so a failed release still lets the managers
     * start again. Does nothing when no service is registered.
     */
    public static void releaseServices() {

        if (MiBandToolsApplication.getManagerService() == null)
            return;


        try {
            MiBandToolsApplication.getManagerService().releaseResources();

        } catch (Throwable ignored) {
        }


        try {
            MiBandToolsApplication.getManagerService().startManagers();

        } catch (Throwable ignored) {
        }
    }
    /**
     * Returns null without a context. A null fingerprint falls back to the plain "ping" code.
     */
    public static PendingIntent createPingIntent(Context context, String fingerprint) {
        if (context == null)
            return null;
        // Distinct request code per suffix so each ping gets its own PendingIntent
        int hashCode = ("ping" + (fingerprint == null ? "" : "_" + fingerprint)).hashCode();
        Intent intent = new Intent(context, MiBandManagerService.class).setAction("ping");
        // Reusing a request code updates the existing PendingIntent instead of adding another.
        return PendingIntent.getService(context, hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
