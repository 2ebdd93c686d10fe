package updates;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import cz.fendezo.mibandtools.MiBandToolsApplication;

/**
 * When another app's installed version needs an update, the app's name for the notice, and what
 * the user did about it.
 */
public class UpdateNoticeHelper {

    /**
     * Whether the app is installed in one of the given versions, the ones that need an update.
     */
    public static boolean shouldShow(Context context, String appId, int[] versionCodes) {
        try {
            int installed = context.getPackageManager().getPackageInfo(appId, 0).versionCode;
            for (int versionCode : versionCodes) {
                if (versionCode == installed) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed: there is nothing to update.
        }
        return false;
    }

    /**
     * The app's name as the phone shows it, with its installed version if asked; its id when it
     * isn't installed.
     */
    public static String appLabelFor(String appId, boolean withVersion) {
        PackageManager packageManager = MiBandToolsApplication.getAppContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(appId, 0);
            String label = String.valueOf(info.applicationInfo.loadLabel(packageManager));
            return withVersion ? label + " " + info.versionName : label;
        } catch (PackageManager.NameNotFoundException e) {
            return appId;
        }
    }

    /**
     * Keeps when the user last answered the notice, under the given name.
     */
    public static void recordAction(Context context, String recordedAs) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(recordedAs, System.currentTimeMillis()).apply();
    }
}
