package cz.fendezo.mibandtools.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.fendezo.amazfittools.R;

import fragment.BaseNavigationTabFragment;

/**
 * A page of the drawer that shows its sub-pages as tabs: each tab has its sub-page's title and
 * icon, and selecting it shows that sub-page in navigation_tab_fragment_container.
 */
@SuppressLint("ValidFragment")
public class BasePage extends Fragment implements TabLayout.OnTabSelectedListener {

    private final BaseNavigationTabFragment[] pages;
    private boolean showTabs;
    private NavigationTabTabLayout tabs;

    public BasePage(BaseNavigationTabFragment... pages) {
        this.pages = pages;
    }

    /**
     * Whether the tab strip shows; without it only the selected sub-page does.
     */
    public void setShowTabs(boolean showTabs) {
        this.showTabs = showTabs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.navigation_tab_page, container, false);
        tabs = page.findViewById(R.id.navigation_tabs);
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPage();
    }

    /**
     * Fills the tab strip and shows the selected sub-page (the first at the start).
     */
    public void setupPage() {
        int selected = Math.max(0, tabs.getSelectedTabPosition());
        tabs.removeOnTabSelectedListener(this);
        tabs.removeAllTabs();
        for (BaseNavigationTabFragment page : pages) {
            tabs.addTab(tabs.newTab().setText(page.getTimeValue()).setIcon(page.getCount()), false);
        }
        tabs.setVisibility(showTabs ? View.VISIBLE : View.GONE);
        tabs.addOnTabSelectedListener(this);
        tabs.getTabAt(selected).select();
    }

    public void updateTitle(Activity activity, int title) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public Activity getMainActivity() {
        return getActivity();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.navigation_tab_fragment_container, pages[tab.getPosition()]).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
