package cz.fendezo.mibandtools.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cz.fendezo.amazfittools.R;

import drawer.DrawerContentFragment;
import fragment.BaseNavigationTabFragment;

/**
 * A page of the drawer that shows its sub-pages as tabs: each tab has its sub-page's title and
 * icon, and selecting it shows that sub-page in navigation_tab_fragment_container.
 */
@SuppressLint("ValidFragment")
public class BasePage extends NavigationTabFragment implements DrawerContentFragment {

    private boolean showTabs;
    private CharSequence title;

    public BasePage(BaseNavigationTabFragment... pages) {
        super(pages);
    }

    /**
     * Whether the tab strip shows; without it only the selected sub-page does.
     */
    public void setShowTabs(boolean showTabs) {
        this.showTabs = showTabs;
    }

    @Override
    protected int getLayout() {
        return R.layout.navigation_tab_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPage();
    }

    public void setupPage() {
        getView().findViewById(R.id.navigation_tab_layout).setVisibility(showTabs ? View.VISIBLE : View.GONE);
    }

    /**
     * The page's title, which the launcher's drawer shows in the action bar.
     */
    public void updateTitle(Activity activity, int title) {
        if (activity != null) {
            this.title = activity.getText(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    public Activity getMainActivity() {
        return getActivity();
    }
}
