package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import holder.ItemHolder;

import model.SortableItem;

public class SortedAdapter<T extends SortableItem> extends Event2<T, ItemHolder<T>> {

    public SortedAdapter(Context ctx, int layoutResId, List<T> data) {
        super(ctx, layoutResId, data);
    }

    // Pinned items come first, the rest are ordered by their sort order.
    private static int compareItems(SortableItem first, SortableItem second) {
        if (first.isPinned() && !second.isPinned())
            return -1;
        else if (second.isPinned() && !first.isPinned())
            return 1;
        // With the same pin state, the lower sort order comes first, e.g. 2 before 5.
        return Integer.valueOf(first.getSortOrder())
                .compareTo(Integer.valueOf(second.getSortOrder()));
    }

    /**
     * Sorts in place. The sort is stable, so items with equal pin state and sort order keep their
     * relative order. A null or empty list is left untouched.
     */
    public static <T extends SortableItem> void sortItems(List<T> items) {
        if (items != null &&
                !items.isEmpty())
            Collections.sort(items, (first, second) -> {
                return compareItems(first, second);
            });
    }

    @Override
    public ItemHolder<T> onCreateViewHolder(ViewGroup group, int viewType) {
        return new ItemHolder<>(LayoutInflater.from(group.getContext()).inflate(
                layoutResId, group, false), this);
    }

    @Override
    public void setItems(List<T> items) {
        // Reorders the caller's list in place.
        SortedAdapter.sortItems(items);
    }
}
