/*
 * Adapts a PermissionRequest to the PermissionUtils callback interface: a grant goes to
 * PermissionRequest.handleGranted with the stored request, and the rationale and denial checks go
 * to PermissionCallbackDefaults with this callback and the denied names.
 */
package permission;

import cz.fendezo.mibandtools.utils.PermissionUtils;

import java.util.List;

import support.PermissionCallbackDefaults;

public final class PermissionSpecCallback implements PermissionUtils.PermissionCallback {

    public final PermissionRequest request;

    public PermissionSpecCallback(PermissionRequest request) {
        this.request = request;
    }

    /**
     * Declared final, so subclasses cannot reroute grants.
     */
    @Override
    public final void onGranted() {
        PermissionRequest.handleGranted(request);
    }

    @Override
    public boolean shouldShowRationale(List<String> deniedPermissions) {
        return PermissionCallbackDefaults.shouldShowRationale(this, deniedPermissions);
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        PermissionCallbackDefaults.onDenied(this, deniedPermissions);
    }
}
