/*
 * Runs a side navigation drawer with two ListViews, a main list and a footer list, each shown
 * through a NavigationAdapter over the NavigationItem lists that addItem fills. Row clicks,
 * restoreSelectedItem and onNavigationDrawerItemSelected all end in selectItem. selectItem saves
 * the position in default shared preferences, checks the row, reports a combined position to the
 * host activity and closes the drawer unless the host returns false. setUp must run once the views
 * exist, because it creates the ActionBarDrawerToggle that the back-stack listener, option
 * handling and configuration changes use. A back-stack listener on the activity's framework
 * fragment manager switches between drawer indicator and up arrow, and copies title and subtitle
 * from the fragment in the content container. Item edits keyed by string resource id are first
 * turned into list indexes by name.
 */
package cz.fendezo.mibandtools.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cz.fendezo.amazfittools.R;

import java.util.ArrayList;
import java.util.List;

import drawer.DrawerContentFragment;
import drawer.NavigationAdapter;
import drawer.NavigationItem;
import drawer.NavigationItemWithId;
import utils.WidgetHelper;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawer extends Fragment {

    /**
     * Whether the user has opened the drawer at least once; stored in shared preferences.
     **/

    private boolean hasLearnedDrawer;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Both are set only by setUp, so the runnable and isDrawerOpen test the layout for null first.
     */
    private DrawerLayout drawerLayout;
    private View drawerView;
    /**
     * The current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;
    private ListView mDrawerListView;
    private ListView mFooterListView;
    /**
     * Lists handed to the two NavigationAdapters in onCreateView; the helpers below change items
     * in place and then invalidate the matching adapter.
     */
    private List<NavigationItem> mMainItems;
    private List<NavigationItem> mFooterItems;
    /**
     * Index of the last selectable item chosen; 1 is also the fallback whenever preferences cannot
     * be read or the item count changed.
     */
    private int mCurrentSelectedPosition = 1;
    /**
     * Position of the last down event, kept by detectEdgeSwipe to measure the later move.
     */
    private float touchX;
    /**
     * True when onCreate received a saved bundle; setUp then does not auto-open the drawer.
     */
    private boolean restoredState;
    /**
     * Width in pixels of the left strip where a manual swipe may start; 0 turns detectEdgeSwipe
     * off.
     */
    private int mEdgeSize;
    private float touchY;
    /**
     * When false, setUp locks the drawer closed and the listener only switches the home button
     * between up and not up.
     */
    private boolean mShowByDefault = true;
    /**
     * Posted by toggleDrawer through a Handler, so the open or close happens on a later pass of
     * the looper, not inside the touch event that asked for it.
     */
    private final Runnable mToggleDrawerRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(drawerView)) {
                    drawerLayout.closeDrawer(drawerView);
                } else {
                    drawerLayout.openDrawer(drawerView);
                }
            }
        }
    };
    /**
     * Re-run on each back-stack change, on resume and after every selection, so indicator, lock
     * mode, title and subtitle follow whatever fragment is in the content container.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // Any failure, such as a null toggle before setUp or no activity, is swallowed here,
            // so this method does not throw.
            try {
                final ActionBarDrawerToggle toggle = drawerToggle;
                // The indicator shows only with an empty back stack; with one entry pushed it is
                // disabled and the toggle shows the up arrow instead.
                toggle.setDrawerIndicatorEnabled(getActivity().getFragmentManager().getBackStackEntryCount() == 0);
                // When the drawer is shown by default, the lock follows the indicator, so the
                // drawer cannot be swiped open over a pushed screen; otherwise it stays locked
                // from setUp and only the up arrow changes.
                if (mShowByDefault) {
                    if (drawerToggle.isDrawerIndicatorEnabled()) {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                } else {
                    getActionBar().setDisplayHomeAsUpEnabled(!drawerToggle.isDrawerIndicatorEnabled());
                }
                final android.app.Fragment fragmentById = getActivity().getFragmentManager().findFragmentById(R.id.fragment_container);
                // Fragments of other types get an empty title and then fall through to the app
                // name as subtitle.
                if (fragmentById == null || !(fragmentById instanceof DrawerContentFragment)) {
                    getActivity().setTitle("");
                    if (getActionBar() == null) {
                        return;
                    }
                } else {
                    final DrawerContentFragment fragment = (DrawerContentFragment) fragmentById;
                    if (fragment.getTitle() != null) {
                        getActivity().setTitle(fragment.getTitle());
                    } else {
                        getActivity().setTitle("");
                    }
                    if (getActionBar() == null) {
                        return;
                    }
                    // A fragment subtitle wins; without one the app name is used as subtitle.
                    if (fragment.getSubtitle() != null) {
                        getActionBar().setSubtitle(fragment.getSubtitle());
                        return;
                    }
                }
                getActionBar().setSubtitle(R.string.app_name);
            } catch (Throwable t) {
                // ignore
            }
        }
    };

    private void syncDrawerToggle() {
        // Posted from setUp so the indicator matches the drawer state after the first layout.
        drawerToggle.syncState();
    }

    /**
     * Sets title and icon of the items whose titles match the given string resource ids.
     */
    private void setItemsTitle(final String itemTitle, final int itemIcon, final boolean inFooter, final int... indexes) {
        // Each resource id becomes an index in the chosen list by resolveId; ids with no matching
        // name become -1 and are skipped later.
        if (indexes == null || indexes.length == 0) {
            return;
        }
        final int[] newIndexes = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            newIndexes[i] = resolveId(indexes[i], inFooter);
        }
        if (inFooter) {
            setFooterItemsTitle(itemTitle, itemIcon, newIndexes);
        } else {
            setMainItemsTitle(itemTitle, itemIcon, newIndexes);
        }
    }

    /**
     * Indexes of -1 or at or beyond the list size are skipped; the adapter is invalidated only if
     * some item really changed. Example: indexes {0, 5} on three items, item 0 already checked,
     * checked=true: nothing changes and no refresh happens.
     */
    private void setCheckedFromList(final List<NavigationItem> items, final boolean isChecked, final int... indexes) {
        if (indexes == null) {
            return;
        }
        boolean shouldNotify = false;
        for (final int i : indexes) {
            if (i != -1 && items.size() > i) {
                if (!shouldNotify && items.get(i).isChecked() != isChecked) {
                    shouldNotify = true;
                }
                items.get(i).setChecked(isChecked);
            }
        }
        // The list view is picked by identity: only the mFooterItems object itself selects the
        // footer view, any other list refreshes the main view.
        if (shouldNotify) {
            ((NavigationAdapter) (items == mFooterItems ? mFooterListView : mDrawerListView).getAdapter()).notifyDataSetInvalidated();
        }
    }

    /**
     * Sets the footer status of the items whose titles match the given string resource ids.
     */
    private void setItemsFooterVisible(final boolean isEnabled, final boolean isSelected, final int... indexes) {
        // The second flag picks the footer list both for name lookup and for the update.
        if (indexes == null || indexes.length == 0) {
            return;
        }
        final int[] newIndexes = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            newIndexes[i] = resolveId(indexes[i], isSelected);
        }
        if (isSelected) {
            setFooterItemsFooterVisible(isEnabled, newIndexes);
        } else {
            setMainItemsFooterVisible(isEnabled, newIndexes);
        }
    }

    /**
     * Sets the checked state of the items whose titles match the given string resource ids.
     */
    private void setItemsChecked(final boolean isEnabled, final boolean isSelected, final int... indexes) {
        if (indexes == null || indexes.length == 0) {
            return;
        }
        // Same mapping as setItemsTitle; the second flag picks the list to search and to change.
        int[] newIndexes = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            newIndexes[i] = resolveId(indexes[i], isSelected);
        }
        if (isSelected) {
            setFooterItemsChecked(isEnabled, newIndexes);
        } else {
            setMainItemsChecked(isEnabled, newIndexes);
        }
    }

    private void refreshItemsState(final int i) {
        // Before any item is added there is nothing to update.
        if (mMainItems == null) {
            return;
        }
        boolean shouldNotify = false;
        // Only NavigationItemWithId entries take part; those whose id equals i are left as they
        // are.
        for (final NavigationItem item : mMainItems) {
            if (!(item instanceof NavigationItemWithId)) {
                continue;
            }
            final NavigationItemWithId itemWithId = (NavigationItemWithId) item;
            // Each id item whose id differs from i gets setActive(i), and that alone is enough to
            // request a refresh, even if setActive changed nothing.
            if (itemWithId.getId() != i) {
                itemWithId.setActive(i);
                shouldNotify = true;
            }
        }
        if (shouldNotify) {
            ((NavigationAdapter) this.mDrawerListView.getAdapter()).notifyDataSetInvalidated();
        }
    }

    /**
     * Same rule as setCheckedFromList: -1 and out-of-range indexes are skipped, and the adapter is
     * refreshed only on a real change.
     */
    private void setItemsFooterStatus(final List<NavigationItem> items, final boolean isFooterStatusSet, final int... indexes) {
        if (indexes == null) {
            return;
        }
        boolean shouldNotify = false;
        for (final int index : indexes) {
            if (index != -1 && items.size() > index) {
                if (!shouldNotify && items.get(index).isFooterVisible() != isFooterStatusSet) {
                    shouldNotify = true;
                }
                // The setter runs even when the value is already set; only the refresh depends on
                // a change.
                items.get(index).setFooterVisible(isFooterStatusSet);
            }
        }
        if (shouldNotify) {
            ((NavigationAdapter) (items == mFooterItems ? mFooterListView : mDrawerListView).getAdapter()).notifyDataSetInvalidated();
        }
    }

    /**
     * Resets the stored position in shared preferences.
     */
    public static void resetSavedPosition(final Context context) {
        // A null context is ignored; 1 is the same default that restoreSelectedItem falls back to.
        if (context == null) {
            return;
        }
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt("navigation_drawer_position_selected", 1).apply();
        } catch (Throwable t) {
            // ignore
        }
    }

    private void setTitlesFromList(final List<NavigationItem> list, final String title, final int icon, final int... indexes) {
        if (indexes == null) {
            return;
        }
        boolean shouldNotify = false;
        // Unlike the checked and footer helpers, any valid index forces a refresh, even when title
        // and icon are unchanged.
        for (final int index : indexes) {
            if (index != -1 && list.size() > index) {
                if (!shouldNotify) {
                    shouldNotify = true;
                }
                list.get(index).setItemTitle(title);
                list.get(index).setItemIcon(icon);
            }
        }
        if (shouldNotify) {
            ((NavigationAdapter) (list == mFooterItems ? mFooterListView : mDrawerListView).getAdapter()).notifyDataSetInvalidated();
        }
    }

    /**
     * Passes 2 to the id items when at least {@code n} items are footer-visible, otherwise 10.
     */
    public void updateFooterFromIds(final int n) {
        // Counts footer-visible items across both lists. Example: n=3 with two visible main items
        // and one visible footer item gives 3, so refreshItemsState receives 2; with only two it
        // receives 10.
        if (mMainItems == null) {
            return;
        }
        int i = 0;
        for (NavigationItem item : mMainItems) {
            if (item.isFooterVisible()) {
                ++i;
            }
        }
        for (NavigationItem item2 : mFooterItems) {
            if (item2.isFooterVisible()) {
                ++i;
            }
        }
        this.refreshItemsState((i >= n) ? 2 : 10);
    }

    /**
     * Selects the stored position, falling back to the first position when the item count changed.
     */
    public void restoreSelectedItem() {
        try {
            // Unreadable preferences or a missing activity fall back to position 1.
            mCurrentSelectedPosition = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getInt("navigation_drawer_position_selected", 1);
        } catch (Throwable t) {
            mCurrentSelectedPosition = 1;
        }
        try {
            // The saved count is compared with the current main list size. Example: saved 6 and
            // now 7 items resets the position to 1 and stores 7. A null or empty list leaves both
            // untouched.
            final int count = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getInt("navigation_drawer_items_count", 1);
            final List<NavigationItem> items = this.mMainItems;
            if (items != null && !items.isEmpty()) {
                if (this.mMainItems.size() != count) {
                    mCurrentSelectedPosition = 1;
                }
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putInt("navigation_drawer_items_count", this.mMainItems.size()).apply();
            }
        } catch (Throwable t) {
            mCurrentSelectedPosition = 1;
        }
        // The stored index is applied to the main list, and the host is notified and the drawer
        // closed, just as for a click.
        selectItem(mCurrentSelectedPosition, false);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Read here so setUp can decide on the first-run auto-open.
        hasLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("navigation_drawer_learned", false);
        if (bundle != null) {
            restoredState = true;
        }
        // Registered on the framework fragment manager and removed again in onDestroy.
        getActivity().getFragmentManager().addOnBackStackChangedListener(mBackStackListener);
    }

    public boolean isDrawerOpen() {
        // False before setUp has supplied a layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void addItem(final NavigationItem navigationItem) {
        final List<NavigationItem> items;
        // Items go to the list chosen by isFooter, which is created on first use; no adapter is
        // notified here.
        if (!navigationItem.isFooter()) {
            if (mMainItems == null) {
                mMainItems = new ArrayList<>();
            }
            items = mMainItems;
        } else {
            if (mFooterItems == null) {
                mFooterItems = new ArrayList<>();
            }
            items = mFooterItems;
        }
        items.add(navigationItem);
    }

    public void setItemsTitleById(final String title, final int icon, final int... indexes) {
        // The resource-id variants here pass false, so they always target the main list.
        setItemsTitle(title, icon, false, indexes);
    }

    public void setFooterVisibleById(final boolean enable, final int... indexes) {
        setItemsFooterVisible(enable, false, indexes);
    }

    public void setItemsCheckedById(final boolean checked, final int... indexes) {
        setItemsChecked(checked, false, indexes);
    }

    /**
     * These variants take raw positions, not resource ids.
     */
    public void setMainItemsFooterVisible(final boolean footerVisible, final int... indexes) {
        setItemsFooterStatus(mMainItems, footerVisible, indexes);
    }

    public void setFooterItemsFooterVisible(final boolean footerVisible, final int... indexes) {
        setItemsFooterStatus(mFooterItems, footerVisible, indexes);
    }

    public void setMainItemsChecked(final boolean checked, final int... indexes) {
        setCheckedFromList(mMainItems, checked, indexes);
    }

    public void setFooterItemsChecked(final boolean checked, final int... indexes) {
        setCheckedFromList(mFooterItems, checked, indexes);
    }

    public void setMainItemsTitle(final String title, final int icon, final int... indexes) {
        setTitlesFromList(mMainItems, title, icon, indexes);
    }

    public void setFooterItemsTitle(final String title, final int icon, final int... indexes) {
        setTitlesFromList(mFooterItems, title, icon, indexes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings indicator and titles up to date with any back-stack change made while the
        // fragment was paused.
        mBackStackListener.onBackStackChanged();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The host context must implement NavigationDrawerCallbacks; otherwise attaching fails
            // with a clearer message.
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    public void toggleDrawer() {
        // Does nothing while the back stack has entries, matching the locked drawer over pushed
        // screens.
        if (getActivity() != null && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        new Handler().post(mToggleDrawerRunnable);
    }

    public void setUp(final int fragmentId, final DrawerLayout drawerLayout, final boolean showByDefault) {
        // The id is looked up in the activity, so it must name the drawer view inside the
        // DrawerLayout.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.mShowByDefault = showByDefault;
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // A zero edge size leaves detectEdgeSwipe inactive. It is also left at 0 if the edge-size
        // helpers throw.
        try {
            // Edge swipes are detected manually when the drawer's own edge size could not be changed
            mEdgeSize = !WidgetHelper.setDrawerEdgeSize(getActivity(), drawerLayout, 0.15F)
                    && drawerLayout.getLayoutDirection() != 1
                    ? WidgetHelper.scaledDisplayWidth(getActivity(), 0.15F) : 0;
        } catch (Throwable t) {
            // ignore
        }
        // Requires an AppCompatActivity with a support action bar; getActionBar casts and this
        // call uses the result.
        getActionBar().setDisplayHomeAsUpEnabled(this.mShowByDefault);
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(final View view) {
                super.onDrawerOpened(view);
                // After the fragment is removed, opening events no longer touch preferences.
                if (!isAdded()) {
                    return;
                }
                if (!hasLearnedDrawer) {
                    hasLearnedDrawer = true;
                    PreferenceManager.getDefaultSharedPreferences(getActivity())
                            .edit().putBoolean("navigation_drawer_learned", true).apply();
                }
            }
        };
        // Auto-opens only on a first run that is not a state restore, and only when the drawer is
        // meant to be usable.
        if (!hasLearnedDrawer && !restoredState && this.mShowByDefault) {
            this.drawerLayout.openDrawer(drawerView);
        }
        // Deferred until after layout, because syncState reflects the drawer's current open state.
        this.drawerLayout.post(() -> syncDrawerToggle());
        this.drawerLayout.addDrawerListener(drawerToggle);
        // A drawer not shown by default stays closed and cannot be swiped open.
        if (!this.mShowByDefault) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public ActionBar getActionBar() {
        // Throws ClassCastException if the host is not an AppCompatActivity.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With no callbacks, selectItem still updates the list and closes the drawer, since its
        // result then defaults to true.
        mCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        try {
            // The toggle handles home only while the indicator shows; otherwise home acts as up
            // and pops the back stack.
            if (drawerToggle.isDrawerIndicatorEnabled() && drawerToggle.onOptionsItemSelected(menuItem)) {
                return true;
            }
            if (menuItem.getItemId() == android.R.id.home) {
                try {
                    final android.app.Fragment fragmentById = getActivity().getFragmentManager().findFragmentById(R.id.fragment_container);
                    // A DrawerContentFragment whose isNavigationHandled returns false gets the
                    // home press consumed without a pop.
                    if (fragmentById instanceof DrawerContentFragment && !((DrawerContentFragment) fragmentById).isNavigationHandled()) {
                        return true;
                    }
                } catch (Throwable t) {
                    // ignore
                }
                getActivity().getFragmentManager().popBackStack();
                return true;
            }
            return super.onOptionsItemSelected(menuItem);
        } catch (Throwable t) {
            // Any failure reports the item as handled.
            return true; // ignore
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Empty lists are created if addItem was never called, so both adapters get a list.
        if (mMainItems == null) {
            mMainItems = new ArrayList<>();
        }
        if (mFooterItems == null) {
            mFooterItems = new ArrayList<>();
        }
        final View view = layoutInflater.inflate(R.layout.navigation_drawer_list, viewGroup, false);
        (mDrawerListView = (ListView) view.findViewById(R.id.navigation_drawer_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int n,
                                    final long n2) {
                // Click positions index the main list directly.
                NavigationDrawer.this.selectItem(n, false);
            }
        });
        this.mDrawerListView.setAdapter(new NavigationAdapter(getActivity(), mMainItems));
        // The saved position is checked at once; the default 1 checks the second row.
        this.mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        (mFooterListView = (ListView) view.findViewById(R.id.navigation_drawer_list_footer)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int n,
                                    final long n2) {
                // Footer clicks pass footer-relative positions; selectItem offsets them for the
                // host.
                NavigationDrawer.this.selectItem(n, true);
            }
        });
        this.mFooterListView.setAdapter(new NavigationAdapter(getActivity(), mFooterItems));
        return view;
    }

    public void detectEdgeSwipe(final MotionEvent motionEvent) {
        // Active only when setUp found the drawer's own edge size could not be changed and set a
        // strip width.
        if (this.mEdgeSize == 0) {
            return;
        }
        try {
            // MotionEvent.ACTION_DOWN records the start point; later ACTION_MOVE events are
            // measured against it.
            if (motionEvent.getAction() == 0) {
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY();
                return;
            }
            // Example with mEdgeSize 150: a drag starting at x=100 (under 150) that reaches x=330
            // (moved 230, at least 225) while drifting less than 165 vertically opens the closed
            // drawer.
            if (motionEvent.getAction() == 2 && motionEvent.getX() - this.touchX >= this.mEdgeSize * 1.5f && this.touchX < this.mEdgeSize && Math.abs(this.touchY - motionEvent.getY()) < this.mEdgeSize * 1.1f && !this.isDrawerOpen()) {
                toggleDrawer();
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the listener does not outlive the fragment.
        getActivity().getFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
    }

    public void selectItem(final int n, final boolean b) {
        // The flag picks the footer list and view; otherwise the main ones.
        final List<NavigationItem> list = b ? this.mFooterItems : this.mMainItems;
        final AbsListView listView = b ? this.mFooterListView : this.mDrawerListView;
        boolean b2 = true;
        // An out-of-range index changes no row, but the host is still called below.
        if (list != null && list.size() > n) {
            if (list.get(n).isSelectable()) {
                this.mCurrentSelectedPosition = n;
                try {
                    PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit().putInt("navigation_drawer_position_selected", this.mCurrentSelectedPosition).apply();
                } catch (Throwable t) {
                    // ignore
                }
                if (listView != null) {
                    listView.setItemChecked(n, true);
                }
            } else if (listView != null) {
                listView.setItemChecked(n, false);
                listView.setItemChecked(this.mCurrentSelectedPosition, true);
            }
        }
        final NavigationDrawerCallbacks callbacks = this.mCallbacks;
        if (callbacks != null) {
            // Footer positions are offset by the main list size. Example: five main items and
            // footer index 1 report 6. A false reply keeps the drawer open.
            b2 = callbacks.onNavigationDrawerItemSelected(b ? (n + this.mMainItems.size()) : n);
        }
        // The selected screen, shown by the callback, gives the action bar its title.
        mBackStackListener.onBackStackChanged();
        if (drawerLayout != null && b2) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Needed so this fragment receives the home and toggle menu events in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * Returns the index of the item whose name equals the given string resource, or -1.
     */
    public int resolveId(final int i, final boolean z) {
        final List<NavigationItem> list = z ? this.mFooterItems : this.mMainItems;
        // Id 0, no activity or a null list give -1, as does an empty resource string; the first
        // item whose name matches wins, so of two equal names the lower index is returned.
        if (i != 0 && getActivity() != null && list != null) {
            final String string = getActivity().getString(i);
            if (TextUtils.isEmpty(string)) {
                return -1;
            }
            for (final NavigationItem item : list) {
                if (string.equals(item.getItemName())) {
                    return list.indexOf(item);
                }
            }
        }
        return -1;
    }

    public void onNavigationDrawerItemSelected(final int n, final boolean b) {
        // Turns a string resource id into an index in the chosen list; an unmatched id selects
        // nothing and leaves the drawer as it is.
        final int index = resolveId(n, b);
        if (index != -1) {
            selectItem(index, b);
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         *
         * @param position
         */
        boolean onNavigationDrawerItemSelected(int position);
    }
}
