package fragment;

import com.github.clans.fab.FloatingActionMenu;

/**
 * A page shown as a tab of a navigation page: its container, its title and icon (getTitleResId,
 * getCount), and the hooks the page calls on it.
 */
public interface NavigationTabHost {

    int getContainerId();

    boolean isEnabled();

    void loadTabs();

    void refreshCharts();

    void onFabMenuOpened(FloatingActionMenu fabMenu);

    boolean isReady();

    void setVisible(boolean visible);

    void onFabMenuClosed(FloatingActionMenu fabMenu);

    int getTabLimit();

    int getTitleResId();

    int getCount();
}
