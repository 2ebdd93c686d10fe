package fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.fendezo.amazfittools.R;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.NotificationChecker;

import settings.Settings;

import model.BaseFragment;

public class RandomItemsFragment extends ItemsFragment {

    public RandomItemsFragment() {
        super(R.string.subtitle_watchface_items_random,
            R.drawable.ic_dice_6_white_48dp, true, false);
    }

    // shows a shuffled subset of the results, at most the configured limit
    private void addRandomItems(RealmResults<BaseFragment> results) {
        // Shuffling needs a list it can rearrange, so the results are copied into an ArrayList
        // first.
        List<BaseFragment> itemsList = new ArrayList<>(results);
        Collections.shuffle(itemsList);
        final RealmList<BaseFragment> randomItems = new RealmList<>();
        // Keeps at most the random limit: 50 results with a limit of 10 give 10 items, 4 results
        // give all 4, and no results give an empty list.
        randomItems.addAll(itemsList.subList(0,
            itemsList.size() > Settings.getPreferences().getRandomLimit()
                ? Settings.getPreferences().getRandomLimit()
                : itemsList.size()));

        notifyFromTime.setItems(randomItems);
    }

    @Override
    public void onStop() {
        if (notifyFromTime != null) {
            notifyFromTime.cancel(getQueries(chromeClient));
        }
    }

    @Override
    public List<RealmQuery<BaseFragment>> getQueries(Realm realm) {
        // With no open realm, no query is built.
        if (realm == null || realm.isClosed()) return Collections.emptyList();

        RealmQuery<BaseFragment> query = BaseFragment.where(realm);

        // filter by the search text in name, author, tags or language
        if (!NotificationChecker.isNotified(alreadyNotified)) {
            // The group keeps the four OR conditions together, so any condition added later
            // applies to the whole group.
            query = query
                .beginGroup()
                .llllll1l1l1l1l11lll1l11lll1l11l11ll11llll111l111111l11ll1111l11lll1ll1llll111llllllll1111l1lll1l1111ll1llll1l1l1ll111ll1lll1l11("name", alreadyNotified, Case.INSENSITIVE)
                .or().llllll1l1l1l1l11lll1l11lll1l11l11ll11llll111l111111l11ll1111l11lll1ll1llll111llllllll1111l1lll1l1111ll1llll1l1l1ll111ll1lll1l11("author", alreadyNotified, Case.INSENSITIVE)
                .or().llllll1l1l1l1l11lll1l11lll1l11l11ll11llll111l111111l11ll1111l11lll1ll1llll111llllllll1111l1lll1l1111ll1llll1l1l1ll111ll1lll1l11("tags", alreadyNotified, Case.INSENSITIVE)
                .or().llllll1l1l1l1l11lll1l11lll1l11l11ll11llll111l111111l11ll1111l11lll1ll1llll111llllllll1111l1lll1l1111ll1llll1l1l1ll111ll1lll1l11("lang", alreadyNotified, Case.INSENSITIVE)
                .endGroup();
        }

        final List<RealmQuery<BaseFragment>> queries = Collections.singletonList(query);

        runQueries(queries);

        // The listener runs each time the async results load or change, so every update draws a
        // fresh random subset.
        queries.get(0).findAllAsync().addChangeListener(this::addRandomItems);

        return null;
    }

    @Override
    public void onPullRefresh() {
        if (heartRate != null && heartRate.isRefreshing()) {
            // Acts only while a refresh is running: it cancels and then clears the refreshing
            // state.
            onStop();
            heartRate.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the parent layout and only swaps the empty-state image and text.
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);

        ((ImageView) viewRoot.findViewById(R.id.watchface_list_empty_image))
            .setImageResource(R.drawable.ic_dice_6_white_48dp);
        ((TextView) viewRoot.findViewById(R.id.watchface_list_empty_text))
            .setText(R.string.watchface_list_random_empty);

        return viewRoot;
    }
}
