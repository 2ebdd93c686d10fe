package autodetect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import util.PackageChecker;

/**
 * The companion apps that pair the band and keep it connected, the first of them offered to
 * install.
 */
final class MiFitHelper {
    static final String[] PACKAGES = {"com.xiaomi.hm.health", "com.huami.watch.hmwatchmanager"};

    /**
     * The store page of the first companion app.
     */
    static Intent getMiFitIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGES[0]));
    }

    /**
     * Whether the app that the store page names is installed.
     */
    static boolean isMiFitInstalled(Context context, Intent storePage) {
        return PackageChecker.isPackageInstalled(context, storePage.getData().getQueryParameter("id"));
    }

    /**
     * @return false when no app opens the intent
     */
    static boolean launchMiFit(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
