package fragment;

import android.annotation.SuppressLint;

import com.github.clans.fab.FloatingActionMenu;

import cz.fendezo.amazfittools.R;

/**
 * The only constructor takes arguments, so Lint's ValidFragment check is suppressed.
 */
@SuppressLint("ValidFragment")
public abstract class BaseNavigationTabFragment extends BasePreferenceFragment implements NavigationTabHost {
    private int notifyFromTime;
    private int alreadyNotified;
    private boolean notifyAlwaysEnabled;
    private boolean styleable40;

    /**
     * The four values are stored once and never changed; each getter below returns one of them as
     * given.
     */
    public BaseNavigationTabFragment(int notifyFromTime, int alreadyNotified, boolean notifyAlwaysEnabled, boolean styleable40) {
        this.notifyFromTime = notifyFromTime;
        this.alreadyNotified = alreadyNotified;
        this.notifyAlwaysEnabled = notifyAlwaysEnabled;
        this.styleable40 = styleable40;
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
        return styleable40;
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
        return notifyAlwaysEnabled;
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
    public int getTimeValue() {
        return notifyFromTime;
    }

    @Override
    public int getCount() {
        return alreadyNotified;
    }
}
