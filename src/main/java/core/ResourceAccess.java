/*
 * Exposes the resources of the remote Google Play services package through a static helper that
 * delegates to the base utility class.
 */
package core;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

public final class ResourceAccess extends GooglePlayServicesUtilLight {
    // Mirrors the base class value.
    @Deprecated
    public static final int INHERITED_CODE_VALUE = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    public static Resources getResources(Context context)
    {
        return GooglePlayServicesUtilLight.getRemoteResource(context);
    }
}
