package permissions;

import cz.fendezo.mibandtools.utils.PermissionUtils;

import java.util.List;

/**
 * A permission callback's handling of a rationale and a denial when it has none of its own: the
 * empty callback's.
 */
public class PermissionDefaults {

    public static boolean shouldShowRationale(PermissionUtils.PermissionCallback callback, List<String> permissions) {
        return PermissionUtils.PermissionCallback.EMPTY.shouldShowRationale(permissions);
    }

    public static void onDenied(PermissionUtils.PermissionCallback callback, List<String> permissions) {
        PermissionUtils.PermissionCallback.EMPTY.onDenied(permissions);
    }
}
