/* Stand-in for the event library's activity launcher, which the copied listeners.EventIntentListener calls (launcher.ActivityLauncher). */
package launcher;

import android.content.Context;
import android.content.Intent;

/** Starts activities from a context. */
public final class ActivityLauncher {
    private final Context context;

    private ActivityLauncher(Context context) {
        this.context = context;
    }

    public static ActivityLauncher launch(Context context) {
        return new ActivityLauncher(context);
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }
}
