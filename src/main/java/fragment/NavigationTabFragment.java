/*
 * A tab page whose title, count, readiness and enabled state are its four constructor arguments;
 * opening its floating menu vibrates, closing it removes all its buttons, and tab loading and
 * chart refresh do nothing.
 */
package fragment;

import android.annotation.SuppressLint;
import android.view.HapticFeedbackConstants;

import com.github.clans.fab.FloatingActionMenu;

@SuppressLint("ValidFragment")
public class NavigationTabFragment extends BaseNavigationTabFragment implements NavigationTabHost {
    private int dashboardCharts;
    private int chartSummary;
    private boolean delay;
    private boolean googleFit;

    public NavigationTabFragment(int dashboardCharts, int chartSummary, boolean delay, boolean googleFit) {
        // Passes the same four values to the base class and keeps its own copies, which the
        // overrides below return.
        super(dashboardCharts, chartSummary, delay, googleFit);
        this.dashboardCharts = dashboardCharts;
        this.chartSummary = chartSummary;
        this.delay = delay;
        this.googleFit = googleFit;
    }

    public void hapticFeedback() {
        // A fragment has no view before its view is created or after it is destroyed, so nothing
        // vibrates then.
        if (getView() != null) {
            getView()
                    .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean isEnabled() {
        return googleFit;
    }

    /**
     * Empty, so the base class's reloadTabs and updateCharts hooks are not reached through these
     * calls.
     */
    @Override
    public void loadTabs() {}

    @Override
    public void refreshCharts() {}

    @Override
    public void onFabMenuOpened(FloatingActionMenu fabMenu) {
        fabMenu.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    @Override
    public boolean isReady() {
        return delay;
    }

    @Override
    public void setVisible(boolean visible) {}

    @Override
    public void onFabMenuClosed(FloatingActionMenu fabMenu) {
        fabMenu.removeAllMenuButtons();
    }

    @Override
    public int getTabLimit() {
        return 40;
    }

    @Override
    public int getTitleResId() {
        return dashboardCharts;
    }

    @Override
    public int getCount() {
        return chartSummary;
    }
}
