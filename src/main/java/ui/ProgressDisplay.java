/*
 * Posts or updates one ongoing notification with the transfer message, and removes it afterwards;
 * show() and hide() find it through one fixed id.
 */
package ui;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;

import util.NotificationHelper;

/**
 * Shows how far a transfer to the band has come, as a notification on the status bar channel.
 */
public class ProgressDisplay {
    private static final int NOTIFICATION_ID = 2;

    public static void show(String message) {
        Context context = MiBandToolsApplication.getAppContext();
        // The same id replaces the earlier notification, setOnlyAlertOnce keeps updates silent,
        // and setOngoing stops the user swiping it away.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, NotificationHelper.createBuilder(context, "status_bar")
                .setSmallIcon(R.drawable.ic_watch_white_48dp)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build());
    }

    public static void hide() {
        NotificationManagerCompat.from(MiBandToolsApplication.getAppContext()).cancel(NOTIFICATION_ID);
    }
}
