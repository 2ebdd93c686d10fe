package fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.preference.PreferenceScreen;

import com.github.clans.fab.FloatingActionMenu;

import callback.TextSetter;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.EditTextPreference;

/**
 * The only constructor takes arguments, so Lint's ValidFragment check is suppressed.
 */
@SuppressLint("ValidFragment")
public abstract class BaseNavigationTabFragment extends BasePreferenceFragment implements NavigationTabHost, TextSetter {
    private int tabTitleRes;
    private int tabIconRes;
    private boolean tabReady;
    private boolean tabEnabled;

    /**
     * The four values are stored once and never changed; each getter below returns one of them as
     * given.
     */
    public BaseNavigationTabFragment(int tabTitleRes, int tabIconRes, boolean tabReady, boolean tabEnabled) {
        this.tabTitleRes = tabTitleRes;
        this.tabIconRes = tabIconRes;
        this.tabReady = tabReady;
        this.tabEnabled = tabEnabled;
    }

    @Override
    public int getContainerId() {
        return R.id.navigation_tab_fragment_container;
    }

    /**
     * Returns the fourth constructor argument; isReady returns the third.
     */
    @Override
    public boolean isEnabled() {
        return tabEnabled;
    }

    @Override
    public void loadTabs() {
        reloadTabs();
    }

    @Override
    public void refreshCharts() {
        updateCharts();
    }

    @Override
    public void onFabMenuOpened(FloatingActionMenu fabMenu) {}

    @Override
    public boolean isReady() {
        return tabReady;
    }

    @Override
    public void setVisible(boolean visible) {}

    @Override
    public void onFabMenuClosed(FloatingActionMenu fabMenu) {}

    /**
     * Fixed at 40 whatever the constructor was given.
     */
    @Override
    public int getTabLimit() {
        return 40;
    }

    @Override
    public int getTitleResId() {
        return tabTitleRes;
    }

    @Override
    public int getCount() {
        return tabIconRes;
    }

    /**
     * The title the page sets, else its name (its drawer item's).
     */
    @Override
    public CharSequence getTitle() {
        return super.getTitle() != null ? super.getTitle() : getActivity().getText(getTitleResId());
    }

    /**
     * Reloads the page's tabs; a page with tabs overrides it.
     */
    public void reloadTabs() {}

    /**
     * Redraws the page's charts; a page with charts overrides it.
     */
    public void updateCharts() {}

    /**
     * Loads the page's content again, as the user's refresh asks.
     */
    public void onRefresh() {}

    /**
     * An input dialog's accepted text becomes its preference's summary.
     */
    @Override
    public void onTextSet(EditTextPreference preference, String text) {
        preference.setSummary(text);
    }

    /**
     * Removes the category with the given key from the screen, with what it holds.
     */
    public void hideCategory(PreferenceScreen preferenceScreen, String key) {
        hidePreferences(preferenceScreen, key);
    }

    /**
     * Shows the page in place of this one (of the whole page, for a tab); back returns here.
     */
    public void showDialog(Fragment page) {
        getActivity().getFragmentManager().beginTransaction().replace(R.id.fragment_container, page).addToBackStack(null).commit();
    }
}
