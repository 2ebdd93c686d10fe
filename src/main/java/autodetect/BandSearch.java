package autodetect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import util.PackageChecker;

/**
 * A search for the band through its companion app: the app is opened, so that it connects the
 * band, and the given screen comes back after a delay.
 */
final class BandSearch {
    private static long startTime;

    /**
     * Whether one of the companion apps is installed to search with.
     */
    static boolean canStart(Context context, String[] packages) {
        return PackageChecker.isAnyInstalled(context, packages);
    }

    static void launch(final Context context, final Intent returnTo, boolean animate, long delay) {
        for (String packageName : MiFitHelper.PACKAGES) {
            Intent app = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (app != null) {
                if (!animate) {
                    app.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                MiFitHelper.launchMiFit(context, app);
                startTime = System.currentTimeMillis();
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> context.startActivity(returnTo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)), delay);
                return;
            }
        }
    }

    /**
     * Whether a search started within the given time (ms).
     */
    static boolean isRecentlyStarted(long within) {
        return System.currentTimeMillis() - startTime < within;
    }
}
