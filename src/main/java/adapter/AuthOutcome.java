/*
 * Shows the results of one or more Realm queries in a RecyclerView as a single list. With exactly
 * one query the base adapter holds the results and auto-updates. With several, each result
 * collection is kept in gatt, and getItemCount and getItem walk them in order as one concatenated
 * list. After setViews has stored both a RecyclerView and an empty view, an observer swaps their
 * visibility on every full data-set change notification. Click and long-click callbacks are only
 * stored here for holders and subclasses to read.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.realm.OrderedRealmCollection;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Realm RecyclerView adapter over one or several queries, with an optional empty view.
 */
public abstract class AuthOutcome<T extends RealmModel, TVH extends BaseOutcomeHolder<T>>
        extends RealmRecyclerViewAdapter<T, TVH> {
    protected int device;
    protected Context bluetoothAdapter;
    protected Event2<T> busy;
    protected ParcelReader<T> collectInfo;

    private RecyclerView bluetoothOn;
    private View connectLatch;
    /**
     * Null means the base adapter's single collection is used; otherwise the collections are shown
     * back to back in list order.
     */
    protected List<OrderedRealmCollection<T>> gatt;

    /**
     * @param context context
     * @param queries queries whose results the adapter shows
     */
    public AuthOutcome(Context context,
                       int device,
                       List<RealmQuery<T>> queries) {
        // Null or empty queries give the base no data, and auto-update is on only for exactly one
        // query; with several, the base still gets the first query's results, but the overrides
        // read gatt instead.
        super(
                queries == null || queries.isEmpty() ? null : queries.get(0).findAll(),
                queries != null && queries.size() == 1,
                queries != null && queries.size() == 1
        );
        bluetoothAdapter = context;
        this.device = device;
        if (queries != null && queries.size() > 1) {
            gatt = new ArrayList<>();
            for (RealmQuery<T> query : queries) {
                gatt.add(query.findAll());
            }
        }

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Nothing toggles until setViews has stored both views; only full-change
                // notifications reach onChanged, not item-range ones.
                if (bluetoothOn != null && connectLatch != null) {
                    if (isEmpty()) {
                        bluetoothOn.setVisibility(View.GONE);
                        connectLatch.setVisibility(View.VISIBLE);

                    } else {
                        bluetoothOn.setVisibility(View.VISIBLE);
                        connectLatch.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    public void setItemClickListener(ParcelReader<T> parcelable) {
        this.collectInfo = parcelable;
    }

    @Override
    public void onBindViewHolder(TVH tvh, int i) {
        tvh.bind(getItem(i));
    }

    @Override
    public T getItem(int i) {
        // Maps a flat position to a collection by subtracting earlier sizes: with sizes 3 and 2,
        // position 4 passes the first (4 < 3 fails, start becomes 3) and returns get(1) of the
        // second. Positions past the end give null.
        if (gatt != null && gatt.size() != 1) {
            int startIndex = 0;
            for (OrderedRealmCollection<T> data : gatt) {
                if (i < data.size() + startIndex) {
                    return data.get(i - startIndex);
                } else {
                    startIndex += data.size();
                }
            }
            return null;
        }
        return super.getItem(i);
    }

    /**
     * A null list is ignored; otherwise this replaces any query collections, and auto-update does
     * not apply to this list.
     */
    public void setRequest(RealmList<T> request) {
        if (request == null) return;
        gatt = new ArrayList<>();
        // an empty list first, so the multi-collection path is used for a single list too
        gatt.add(new RealmList<T>());
        gatt.add(request);
        notifyDataSetChanged();
    }

    public void setCallbacks(ParcelReader<T> parcelable, Event2<T> event) {
        setItemClickListener(parcelable);
        setItemLongClickListener(event);
    }

    @Override
    public int getItemCount() {

        // Sums all collection sizes, so sizes 3 and 2 give 5; an empty gatt gives 0.
        if (gatt != null && gatt.size() != 1) {
            int size = 0;
            for (OrderedRealmCollection<T> data : gatt) {
                size += data.size();
            }
            return size;
        }
        return super.getItemCount();
    }

    public interface ParcelReader<T> {
        void accept(T clickedItem);
    }

    public void setItemLongClickListener(Event2<T> busy) {
        this.busy = busy;
    }

    public void setViews(RecyclerView bluetoothOn, View connectLatch) {
        // The adapter is attached even without an empty view, and a default vertical layout
        // manager is added only if none is set.
        if (bluetoothOn == null) return;

        if (bluetoothOn.getLayoutManager() == null)
            bluetoothOn.setLayoutManager(new LinearLayoutManager(bluetoothOn.getContext()));

        bluetoothOn.setAdapter(this);

        if (connectLatch != null) {
            this.bluetoothOn = bluetoothOn;
            this.connectLatch = connectLatch;
            // Fires the observer at once, so the initial empty or list visibility is applied.
            notifyDataSetChanged();

        }
    }

    /**
     * Whether the rows mark the favourites; every list here does.
     */
    public boolean isVisible() {
        return true;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void setQueries(List<RealmQuery<T>> queries) {
        if (queries == null) return;

        // One query goes back to the base adapter's own collection. Any other count, including
        // zero, rebuilds gatt, and an empty list then shows zero items.
        if (queries != null && queries.size() == 1) {
            gatt = null;
            super.updateData(queries.get(0).findAll());
        } else {
            gatt = new ArrayList<>();
            for (RealmQuery<T> query : queries) {
                gatt.add(query.findAll());
            }
            notifyDataSetChanged();
        }


    }

    public Event2<T> getItemLongClickListener() {
        return busy;
    }

    public ParcelReader<T> getItemClickListener() {
        return collectInfo;
    }

    /**
     * Long-click callback; its boolean result is left for the caller to interpret.
     */
    public interface Event2<T> {
        boolean matches(T longClickedItem);
    }
}
