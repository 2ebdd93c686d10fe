package fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adapter.AuthOutcome;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.widget.WatchFaceWebViewClient;
import cz.fendezo.mibandtools.widget.WatchfaceFilterDialog;
import fragment.BaseNavigationTabFragment;
import io.realm.Realm;
import io.realm.RealmQuery;
import model.WatchFace;
import settings.AppSettings;
import watchface.WatchfaceViewHolder;

/**
 * A list of the watch faces in Realm that the page's queries find: a row each, an empty view when
 * there are none, pull to refresh (which loads the site's catalogue), the preview of a clicked
 * watch face, and the filter dialog from the menu.
 */
@SuppressLint("ValidFragment")
public abstract class ItemsFragment extends BaseNavigationTabFragment {
    /**
     * The list's adapter.
     */
    protected AuthOutcome<WatchFace, WatchfaceViewHolder<WatchFace>> watchFaceAdapter;
    /**
     * The page's Realm, open while its view is.
     */
    protected Realm realm;
    /**
     * The text searched for; null for none.
     */
    protected String searchText;
    protected SwipeRefreshLayout refreshLayout;
    private WatchFaceWebViewClient preview;

    public ItemsFragment(int titleRes, int iconRes, boolean ready, boolean enabled) {
        super(titleRes, iconRes, ready, enabled);
    }

    /**
     * The queries whose results the list shows; null where the page has shown its results itself.
     */
    public abstract List<RealmQuery<WatchFace>> getQueries(Realm realm);

    /**
     * Shows the results of the queries in the list.
     */
    public void runQueries(List<RealmQuery<WatchFace>> queries) {
        if (watchFaceAdapter != null) {
            watchFaceAdapter.setQueries(queries);
        }
    }

    /**
     * Ends the refresh the user pulled for, after onRefresh started the loading.
     */
    public void onPullRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        AppSettings.getInstance().refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchface_list, container, false);
        realm = Realm.getDefaultInstance();
        preview = new WatchFaceWebViewClient(getActivity());
        watchFaceAdapter = new AuthOutcome<WatchFace, WatchfaceViewHolder<WatchFace>>(getActivity(), 0, getQueries(realm)) {
            @Override
            public WatchfaceViewHolder<WatchFace> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new WatchfaceViewHolder<>(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.watchface_list_item, parent, false), this);
            }
        };
        watchFaceAdapter.setItemClickListener(watchFace -> preview.showDialog(watchFace, true));
        watchFaceAdapter.setViews(view.findViewById(R.id.watchface_list), view.findViewById(R.id.watchface_list_empty));
        refreshLayout = view.findViewById(R.id.watchface_list_refresh);
        refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
            onPullRefresh();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        preview.unregister();
        realm.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.watchface_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.watchface_filter) {
            return super.onOptionsItemSelected(item);
        }
        WatchfaceFilterDialog filter = new WatchfaceFilterDialog(new FilterSelection(getActivity()));
        // The filter of an earlier tap goes, so only one is kept.
        android.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentByTag("filter") != null) {
            transaction.remove(getChildFragmentManager().findFragmentByTag("filter"));
        }
        transaction.add(filter, "filter").commitNow();
        filter.showDialog();
        return true;
    }

    /**
     * The filter dialog's choices as the settings keep them; the list follows them once applied.
     */
    private class FilterSelection extends WatchfaceFilterDialog.FilterOptions {
        FilterSelection(Context context) {
            super(context);
        }

        @Override
        public Integer[] getSelectedFilters() {
            return keysToIndices(AppSettings.getInstance().getWatchFaceFilters());
        }

        @Override
        public Integer[] getSelectedLanguages() {
            return languagesToIndices(AppSettings.getInstance().getWatchFaceLanguages());
        }

        @Override
        public void applySelection() {
            AppSettings.getInstance().setWatchFaceFilters(filterKeysFromIndices(selectedFilters));
            AppSettings.getInstance().setWatchFaceLanguages(languageKeysFromIndices(selectedLanguages));
            runQueries(getQueries(realm));
        }
    }
}
