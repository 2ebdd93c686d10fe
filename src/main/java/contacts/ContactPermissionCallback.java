package contacts;

import cz.fendezo.mibandtools.utils.PermissionUtils;

import java.util.List;

import permission.PermissionCallbackDefaults;

/**
 * Sends permission results to a PermissionRequestHandler. Only the grant path is custom; the
 * rationale and denial paths use the shared defaults.
 */
public final class ContactPermissionCallback implements PermissionUtils.PermissionCallback {
	public final PermissionRequestHandler requestHandler;

	public ContactPermissionCallback(PermissionRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public final void onGranted() {
		PermissionRequestHandler.onPermissionGranted(requestHandler);
	}

	@Override
	public boolean shouldShowRationale(List permissions) {
		return PermissionCallbackDefaults.defaultShouldShowRationale(this, permissions);
	}

	@Override
	public void onDenied(List permissions) {
		PermissionCallbackDefaults.defaultOnDenied(this, permissions);
	}
}
