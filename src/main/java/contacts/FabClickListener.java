package contacts;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.utils.PermissionUtils;

import core.AppState;

class FabClickListener implements View.OnClickListener {
	final RemoteProxy proxy;
	final FloatingActionMenu menu;

	FabClickListener(RemoteProxy proxy, FloatingActionMenu menu) {
		this.proxy = proxy;
		this.menu = menu;
	}

	private void showMenu(FloatingActionMenu menu) {
		// Items are built on first use, and rebuilt if either is still null, so both exist before
		// the menu opens.
		if (proxy.primaryItem == null || proxy.secondaryItem == null) {
			proxy.initItems();
		}
		// The proxy's menu listener runs only when a current state exists.
		if (AppState.getInstance().getCurrent() != null) {
			proxy.menuClickListener.onClick(menu);
		} else {
			menu.l1111llllllll1l111l1ll1l1ll1lll1l1l1l11l1l1ll1l1ll1l1111l1l1ll11l1ll111lll11ll1ll11l1l11l11111ll1lll11111111l1l1l111l1l1lllll11(true);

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
		// MenuPermissionCallback.
		PermissionUtils.requestPermissions(
				PermissionUtils.CONTACT_PERMISSIONS
				, new PermissionUtils.RationaleOptions()
						.setIcon(R.drawable.ic_contact_phone_black_48dp)
				, new MenuPermissionCallback(this, menu)
		);
	}
}
