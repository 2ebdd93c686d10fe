/*
 * Stand-in for Google Play services' GooglePlayServicesUtilLight (com.google.android.gms.common),
 * which is not served for a JVM, as ResourceAccess extends it: the Play services version this client
 * is built for (none here, 0) and the Play services app's resources.
 */
package core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ResourceUtilBase {

    public static final int CODE_VALUE = 0;

    protected ResourceUtilBase() { }

    /** The Play services app's resources, or null when it is not installed. */
    public static Resources fetchResources(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication("com.google.android.gms");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
