/*
 * Starts the stored intent for a result from the stored activity when this redirect is run,
 * passing the request code so the result can be matched later.
 */
package app;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.internal.DialogRedirect;

final class ActivityLauncher extends DialogRedirect {

    private final Intent intent;
    private final Activity activity;
    private final int requestCode;

    ActivityLauncher(final Intent innerIntent,
                     final Activity activity, final int requestCode) {
        this.intent = innerIntent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // A null intent makes run do nothing, so no activity starts and no result arrives for that
        // request code.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
