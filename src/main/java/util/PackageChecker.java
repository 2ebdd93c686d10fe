/*
 * Asks the package manager for package info to learn whether packages are installed.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app is installed on the phone.
 */
public class PackageChecker {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Stops at the first installed package; no names give false.
     */
    public static boolean isAnyInstalled(Context context, String... packageNames) {
        for (String packageName : packageNames) {
            if (isPackageInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }
}
