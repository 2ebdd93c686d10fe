/*
 * Handles a floating-action-button click by giving haptic feedback and requesting contact
 * permissions; the menu is shown only later, when FabPermissionCallback calls showMenuFor.
 * showMenu then builds the proxy's items if needed and, depending on whether AppState has a
 * current value, either hands the click to the proxy's menu listener or opens the menu with
 * animation.
 */
package contacts;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.utils.PermissionUtils;

import core.AppState;

import ui.FabPermissionCallback;

public class FabClickListener implements View.OnClickListener {
	final RemoteProxy proxy;
	final FloatingActionMenu menu;

	FabClickListener(RemoteProxy proxy, FloatingActionMenu menu) {
		this.proxy = proxy;
		this.menu = menu;
	}

	private void showMenu(FloatingActionMenu menu) {
		// Items are rebuilt when either one is still null, so later grants reuse items that
		// already exist.
		if (proxy.primaryItem == null || proxy.secondaryItem == null) {
			proxy.initItems();
		}
		if (AppState.getInstance().getCurrent() != null) {
			proxy.menuClickListener.onClick(menu);
		} else {
			menu.open(true);

		}
	}

	// Lets the permission callback run showMenu from outside this class.
	public static void showMenuFor(FabClickListener listener, FloatingActionMenu menu) {
		listener.showMenu(menu);
	}

	@Override
	public void onClick(View v) {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

		// The click only requests contact permissions. Opening the menu is left to
		// FabPermissionCallback.
		PermissionUtils.requestPermissions(
				PermissionUtils.CONTACT_PERMISSIONS
				, new PermissionUtils.PermissionOptions()
						.setIcon(R.drawable.ic_contact_phone_black_48dp)
				, new FabPermissionCallback(this, menu)
		);
	}
}
