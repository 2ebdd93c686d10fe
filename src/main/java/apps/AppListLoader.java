package apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.AppInfo;

/**
 * The applications installed on the phone.
 */
public class AppListLoader {

    /**
     * @param packagePrefix only the packages that start with it; null for all
     * @param withWildcard  adds the entry that stands for any application
     * @param launchable    only the applications that the launcher shows, by name
     */
    public static List<AppInfo> loadApps(Context context, String packagePrefix, boolean withWildcard, boolean launchable) {
        PackageManager packageManager = context.getPackageManager();
        List<AppInfo> applications = new ArrayList<>();
        if (withWildcard) {
            applications.add(new AppInfo("application://**", null));
        }
        List<ResolveInfo> activities = packageManager.queryIntentActivities(launchable
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER) : new Intent(Intent.ACTION_MAIN), 0);
        List<AppInfo> found = new ArrayList<>();
        for (ResolveInfo activity : activities) {
            AppInfo app = new AppInfo(activity.activityInfo.packageName, String.valueOf(activity.loadLabel(packageManager)));
            if ((packagePrefix == null || app.getPackageName().startsWith(packagePrefix)) && !found.contains(app)) {
                found.add(app);
            }
        }
        Collections.sort(found, (a, b) -> a.getApplicationName().compareToIgnoreCase(b.getApplicationName()));
        applications.addAll(found);
        return applications;
    }
}
