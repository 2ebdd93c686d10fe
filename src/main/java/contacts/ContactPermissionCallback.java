package contacts;

import cz.fendezo.mibandtools.utils.PermissionUtils;

import java.util.List;

import ui.PermissionRequestHandler;

/**
 * Sends permission results to a PermissionRequestHandler. Only the grant path is custom; the
 * rationale and denial paths use PermissionCallback.EMPTY's.
 */
public final class ContactPermissionCallback implements PermissionUtils.PermissionCallback {
	public final PermissionRequestHandler requestHandler;

	public ContactPermissionCallback(PermissionRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public final void onGranted() {
		PermissionRequestHandler.runPermissionRequest(requestHandler);
	}

	@Override
	public boolean shouldShowRationale(List permissions) {
		return PermissionUtils.PermissionCallback.EMPTY.shouldShowRationale(permissions);
	}

	@Override
	public void onDenied(List permissions) {
		PermissionUtils.PermissionCallback.EMPTY.onDenied(permissions);
	}
}
