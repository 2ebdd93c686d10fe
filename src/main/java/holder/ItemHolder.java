package holder;

import android.view.View;
import android.widget.TextView;

import adapter.DeviceViewHolder;
import adapter.Event2;
import cz.fendezo.amazfittools.R;
import model.Item;

/**
 * A row of a sorted list: the item's sort key in its title; a tap picks it.
 */
public class ItemHolder<T extends Item> extends DeviceViewHolder<T> {

    public ItemHolder(View view, Event2<T, ?> adapter) {
        super(view, adapter);
    }

    @Override
    public void bind(T item) {
        ((TextView) itemView.findViewById(R.id.title)).setText(item.getSortKey());
    }
}
