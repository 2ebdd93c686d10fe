/*
 * Base list row holder that shows values of type T and reports row clicks. It works with either a
 * helper that holds the items and a selection listener, or a plain ArrayAdapter. The constructor
 * used decides which path refresh and onClick take.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;

public abstract class DeviceViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected Context activeDevices;
    protected Event2<T, ?> protocolHelper;
    protected ArrayAdapter<T> pendingBuffer;

    public DeviceViewHolder(View view, Event2<T, ?> helper) {
        super(view);
        // Only this constructor registers the holder as the row's click listener.
        view.setOnClickListener(this);
        activeDevices = helper == null ? null : helper.context;
        protocolHelper = helper;
    }

    public DeviceViewHolder(View view, ArrayAdapter<T> adapter) {
        super(view);
        // Stores this holder as the view's tag; no click listener is set here.
        view.setTag(this);
        activeDevices = adapter == null ? null : adapter.getContext();
        pendingBuffer = adapter;
    }

    public abstract void bind(T value);

    // Re-applies the helper's current items, or falls back to refreshing the plain adapter.
    public void refresh() {
        if (protocolHelper != null) {
            protocolHelper.setItems(protocolHelper.allItems);
        } else if (pendingBuffer != null) {
            pendingBuffer.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when there is no helper or the helper has no itemSelectListener.
        if (protocolHelper != null && protocolHelper.itemSelectListener != null) {
            // The item is found by the row's adapter position at click time, not the position it
            // was bound at.
            protocolHelper.itemSelectListener.onSelected(protocolHelper.getItem(getAdapterPosition()));
        }
    }
}
