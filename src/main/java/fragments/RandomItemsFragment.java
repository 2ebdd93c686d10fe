/*
 * Shows a random subset of watch faces, optionally narrowed by search text. getQueries builds one
 * Realm query, passes it to runQueries, and starts an asynchronous find. That find's change
 * listener shuffles the results and hands at most the configured count to the adapter through
 * setRequest. Each new call detaches the listener from the previous results, so only the latest
 * query feeds the adapter. onStop and a pull refresh call getQueries again, which draws a fresh
 * subset.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.fendezo.amazfittools.R;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import settings.AppSettings;

import model.WatchFace;

public class RandomItemsFragment extends ItemsFragment {
    // The results that draw the random list, and their listener: one at a time.
    private RealmResults<WatchFace> randomResults;
    private final RealmChangeListener<RealmResults<WatchFace>> randomListener = this::addRandomItems;

    public RandomItemsFragment() {
        super(R.string.subtitle_watchface_items_random,
            R.drawable.ic_dice_6_white_48dp, true, false);
    }

    // shows a shuffled subset of the results, at most the configured limit
    private void addRandomItems(RealmResults<WatchFace> results) {
        // Copies the results into a plain list, so the shuffle reorders the copy and not the live
        // Realm results.
        List<WatchFace> itemsList = new ArrayList<>(results);
        Collections.shuffle(itemsList);
        final RealmList<WatchFace> randomItems = new RealmList<>();
        // Keeps the first min(size, limit) shuffled items. For example, 30 results with a limit of
        // 10 give 10 items, 4 results give all 4, and empty results give an empty list.
        randomItems.addAll(itemsList.subList(0,
            itemsList.size() > AppSettings.getInstance().getRandomCount()
                ? AppSettings.getInstance().getRandomCount()
                : itemsList.size()));

        watchFaceAdapter.setRequest(randomItems);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (watchFaceAdapter != null) {
            watchFaceAdapter.setQueries(getQueries(realm));
        }
    }

    @Override
    public List<RealmQuery<WatchFace>> getQueries(Realm realm) {
        // With no open Realm it returns before any async query or listener is set up, so the
        // previous results keep their listener.
        if (realm == null || realm.isClosed()) return Collections.emptyList();

        RealmQuery<WatchFace> query = WatchFace.where(realm);

        // filter by the search text in name, author, tags or language
        if (!TextUtils.isEmpty(searchText)) {
            query = query
                .beginGroup()
                .contains("name", searchText, Case.INSENSITIVE)
                .or().contains("author", searchText, Case.INSENSITIVE)
                .or().contains("tags", searchText, Case.INSENSITIVE)
                .or().contains("lang", searchText, Case.INSENSITIVE)
                .endGroup();
        }

        final List<RealmQuery<WatchFace>> queries = Collections.singletonList(query);

        runQueries(queries);

        // The listener runs each time the async results load or change, so every update draws a
        // fresh random subset; the results of an earlier call stop drawing.
        if (randomResults != null) {
            randomResults.removeChangeListener(randomListener);
        }
        (randomResults = queries.get(0).findAllAsync()).addChangeListener(randomListener);

        return null;
    }

    @Override
    public void onPullRefresh() {
        // Acts only while the refresh spinner is showing. It redraws through onStop, then hides
        // the spinner.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            onStop();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the layout, and only the empty-state image and text are changed here
        // for the random list.
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);

        ((ImageView) viewRoot.findViewById(R.id.watchface_list_empty_image))
            .setImageResource(R.drawable.ic_dice_6_white_48dp);
        ((TextView) viewRoot.findViewById(R.id.watchface_list_empty_text))
            .setText(R.string.watchface_list_random_empty);

        return viewRoot;
    }
}
