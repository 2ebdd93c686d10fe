/*
 * Feeds a list view from items that draw themselves: each row comes from the item's own getView,
 * its view type from whether it is a header, primary or non-primary item, and its clickability
 * from isDisabled. The list is kept in a field that getItem reads.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class TypedListAdapter<T extends ListItem> extends ArrayAdapter<T> {

    public TypedListAdapter(Context context, List<T> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows get type 0, primary items 1 and non-primary items 2, within the 3 declared
        // by getViewTypeCount.
        T item = getItem(position);
        if (item instanceof HeaderItem) {
            return 0;
        } else if (item instanceof ListItem && ((ListItem) item).isPrimary()) {
            return 1;
        } else if (item instanceof ListItem && !((ListItem) item).isPrimary()) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // The inflater is fetched on each call and passed with convertView so the item can reuse
        // or build its row.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return item.getView(convertView, inflater, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        T item = getItem(position);
        // Disabled items report false here, so their rows cannot be tapped.
        return !item.isDisabled();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    private Context context;
    private List<T> items;
}
