package cz.fendezo.mibandtools.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class Notifications {

    public static class Sender {

        /**
         * Tells the app's screens that the notifications of this id are being cleared from the
         * band.
         */
        public static void send(Context context, String id) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("notification_cleared").putExtra("id", id));
        }
    }
}
