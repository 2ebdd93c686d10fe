package contacts;

import android.view.View;

import com.github.clans.fab.FloatingActionButton;

/**
 * The contacts screen's side of its FAB menu: the menu's two buttons, which the screen makes, and
 * the listener that runs the menu while a band is set up.
 */
abstract class RemoteProxy {
	FloatingActionButton primaryItem;
	FloatingActionButton secondaryItem;
	View.OnClickListener menuClickListener;

	/**
	 * Makes the two buttons and adds them to the menu.
	 */
	abstract void initItems();
}
