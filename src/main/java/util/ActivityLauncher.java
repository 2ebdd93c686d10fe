package util;

import android.content.Context;
import android.content.Intent;

import cz.fendezo.mibandtools.MiBandToolsActivity;

/**
 * Starts the launcher afresh in a new task, the old one finished, so that it is built again with
 * the current theme and language; the intent's extras tell it what to show.
 */
public class ActivityLauncher {

    public static void restart(Context context, Intent intent) {
        context.startActivity(intent.setClass(context, MiBandToolsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
