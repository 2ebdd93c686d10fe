/*
 * Binds a list of NavigationItem objects to drawer rows, inflating a row only when no recycled one
 * is given. Every call sets the icon, title, check mark and footer divider again from the item, so
 * a reused row keeps nothing of the item it showed before.
 */
package drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.fendezo.amazfittools.R;

import java.util.List;

/**
 * Rows of the navigation drawer: the item's icon and title, a check mark while the item is
 * checked and a divider below while its footer is visible.
 */
public class NavigationAdapter extends BaseAdapter {

    private final Context context;
    private final List<NavigationItem> items;

    public NavigationAdapter(final Context context, final List<NavigationItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows an empty drawer, so getItem is never called on it.
        return items == null ? 0 : items.size();
    }

    @Override
    public NavigationItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are the positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // while the list adds the row itself.
        final View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.navigation_drawer_item, parent, false);
        final NavigationItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.navigation_drawer_item_icon)).setImageResource(item.getItemIcon());
        ((TextView) view.findViewById(R.id.navigation_drawer_item_title)).setText(item.getItemName());
        // GONE rather than INVISIBLE, so a hidden check mark or divider takes no room in the row.
        view.findViewById(R.id.navigation_drawer_item_check).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.navigation_drawer_item_footer).setVisibility(item.isFooterVisible() ? View.VISIBLE : View.GONE);
        return view;
    }
}
