/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import android.support.v7.widget.RecyclerView;

/**
 * Stands in for the RecyclerView adapter of Realm's adapters library: the rows are the objects of
 * a Realm collection. With autoUpdate, query results tell the adapter of each commit on their Realm
 * (as a change of the whole data set; updateOnModification makes no difference here).
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private final RealmChangeListener<RealmResults<T>> listener = results -> notifyDataSetChanged();
    private OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.autoUpdate = autoUpdate;
        setData(data);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int index) {
        return data == null ? null : data.get(index);
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (autoUpdate && this.data instanceof RealmResults) {
            ((RealmResults<T>) this.data).removeChangeListener(listener);
        }
        setData(data);
        notifyDataSetChanged();
    }

    private void setData(OrderedRealmCollection<T> data) {
        this.data = data;
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        }
    }
}
