/*
 * Stand-in for Google Play services' GooglePlayServicesUtilLight (com.google.android.gms.common),
 * which is not served for a JVM, as ResourceAccess extends it: the Play services version this client
 * is built for (none here, 0) and the Play services app's resources.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class GooglePlayServicesUtilLight {

    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 0;

    protected GooglePlayServicesUtilLight() { }

    /** The Play services app's resources, or null when it is not installed. */
    public static Resources getRemoteResource(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication("com.google.android.gms");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
