package cz.fendezo.mibandtools.navigation;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.fendezo.amazfittools.R;

import fragment.NavigationTabHost;

/**
 * A page of tabs: a tab strip with each tab page's title and icon, and the selected tab page in
 * the tab pages' container.
 */
@SuppressLint("ValidFragment")
public class NavigationTabFragment extends Fragment {
    protected NavigationTabHost[] tabs;
    protected int selectedIndex;

    public NavigationTabFragment(NavigationTabHost... tabs) {
        this.tabs = tabs;
    }

    /**
     * The tab strip (navigation_tab_layout) above the tab pages' container.
     */
    protected int getLayout() {
        return R.layout.fragment_navigation_tab;
    }

    /**
     * The dialog this page makes for itself; null for none.
     */
    public AppCompatDialog onCreateDialog() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        TabLayout tabLayout = view.findViewById(R.id.navigation_tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
                getChildFragmentManager().beginTransaction()
                        .replace(tabs[selectedIndex].getContainerId(), (Fragment) tabs[selectedIndex]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (NavigationTabHost tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTitleResId()).setIcon(tab.getCount()), false);
        }
        tabLayout.getTabAt(selectedIndex).select();
        return view;
    }

    /**
     * Closes this page.
     */
    public void dismissDialog() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
