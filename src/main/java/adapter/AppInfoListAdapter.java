/*
 * Lists installed applications in an adapter built on Event2, with each row held by an
 * OutcomeHolder made over the inflated row layout.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import holder.OutcomeHolder;
import model.AppInfo;

/**
 * The installed applications to pick from, in the order they are given.
 */
public class AppInfoListAdapter<T extends AppInfo> extends Event2<T, OutcomeHolder<T>> {

    public AppInfoListAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public void onItemsChanged(List<T> items) {
    }

    @Override
    public OutcomeHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached to it, and the
        // holder is handed this adapter.
        return new OutcomeHolder<T>(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false), this);
    }
}
