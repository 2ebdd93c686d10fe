/*
 * Ties permission results to a floating action menu: once permission is granted, the stored click
 * listener and menu go to a static helper that shows the menu, while rationale and denial are
 * passed on to shared defaults along with this callback and the permission list.
 */
package ui;

import com.github.clans.fab.FloatingActionMenu;

import cz.fendezo.mibandtools.utils.PermissionUtils;

import java.util.List;

import permissions.PermissionDefaults;

import contacts.FabClickListener;

public final class FabPermissionCallback implements PermissionUtils.PermissionCallback {

    public final FabClickListener fabClickListener;
    public final FloatingActionMenu menu;

    /**
     * Both references are kept unchanged for use when onGranted runs later.
     */
    public FabPermissionCallback(FabClickListener fabClickListener, final FloatingActionMenu menu) {
        this.fabClickListener = fabClickListener;
        this.menu = menu;
    }

    @Override
    public final void onGranted() {
        FabClickListener.showMenuFor(fabClickListener, menu);
    }

    // Falls back to the callback's shared default handling.
    @Override
    public boolean shouldShowRationale(List list) {
        return PermissionDefaults.shouldShowRationale(this, list);
    }

    // Falls back to the callback's shared default handling.
    @Override
    public void onDenied(List list) {
        PermissionDefaults.onDenied(this, list);
    }

}
