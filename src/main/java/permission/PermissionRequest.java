package permission;

/**
 * A request for a permission, with what to do once the user grants it.
 */
public abstract class PermissionRequest {

    protected abstract void onGranted();

    // Called by the permission callback once the permission has been granted.
    public static void handleGranted(PermissionRequest request) {
        request.onGranted();
    }
}
