/*
 * Binds a TitledItem's title and subtitle to the row and enables the row only when the item is
 * selectable. The icon comes from a resource id for actions.AuthOutcome items or from the app's
 * drawable for AppInfo items.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import actions.AuthOutcome;
import adapter.DeviceViewHolder;
import adapter.Event2;
import adapter.TitledItem;
import cz.fendezo.amazfittools.R;
import model.AppInfo;

/**
 * A row of a picker: the item's icon, title and subtitle; a tap picks it.
 */
public class OutcomeHolder<T extends TitledItem> extends DeviceViewHolder<T> {

    public OutcomeHolder(View view, Event2<T, ?> adapter) {
        super(view, adapter);
    }

    @Override
    public void bind(T item) {
        ((TextView) itemView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) itemView.findViewById(R.id.subtitle)).setText(item.getSubtitle());
        itemView.setEnabled(item.isSelectable());
        ImageView icon = itemView.findViewById(R.id.icon);
        // For an item of neither type, the ImageView is left as it is.
        if (item instanceof AuthOutcome) {
            icon.setImageResource(((AuthOutcome) item).getIconResId());
        } else if (item instanceof AppInfo) {
            icon.setImageDrawable(((AppInfo) item).getIcon(itemView.getContext()));
        }
    }
}
