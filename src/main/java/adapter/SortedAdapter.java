/*
 * Builds item holders from one layout and re-sorts its items whenever they change. Pinned items
 * come first, then sort keys are compared by a default-locale collator, and ties between two
 * headers are broken by selection state and label.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

import holder.ItemHolder;

import model.Header;
import model.Item;
import model.SortableItem;

public class SortedAdapter<T extends Item>
        extends Event2<T, ItemHolder<T>> {

    public SortedAdapter(
            final Context context,
            final int layout,
            final List<T> list) {
        super(context, layout, list);
    }

    // Pinned items come first, the rest are ordered by their sort order.
    private static int compareItems(SortableItem first, SortableItem second) {
        if (first.isPinned() && !second.isPinned())
            return -1;
        else if (second.isPinned() && !first.isPinned())
            return 1;
        // When the pinned flags match, the integer sort orders decide, and compareTo cannot
        // overflow the way a subtraction could.
        return Integer.valueOf(first.getSortOrder())
                .compareTo(Integer.valueOf(second.getSortOrder()));
    }

    // Pinned items first, then by collated sort key; equal headers are ordered by selection and label.
    private static int compareItems(
            final Collator collator, final Item a, final Item b) {
        if (a.isPinned() && !b.isPinned()) {
            return -1;
        }
        if (b.isPinned() && !a.isPinned()) {
            return 1;
        }
        int compare = collator.compare(a.getSortKey(), b.getSortKey());
        // Only two headers get a tie-break. Any other tie stays 0, and because Collections.sort is
        // stable those items keep their input order.
        if (compare == 0
                && a instanceof Header
                && b instanceof Header) {
            Header headerA = (Header) a;
            Header headerB = (Header) b;
            // Selected headers get the prefix "a " and unselected ones "b ", so selected headers
            // sort first. Labels are trimmed, null counts as empty, and case is ignored: selected
            // "Zed" against unselected "Abc" gives "a zed" versus "b abc", so "Zed" comes first.
            compare = new StringBuilder()
                    .append(headerA.isSelected() ? "a " : "b ")
                    .append(headerA.getLabel() == null ? "" : headerA.getLabel().trim())
                    .toString()
                    .compareToIgnoreCase(new StringBuilder()
                            .append(!headerB.isSelected() ? "b " : "a ")
                            .append(headerB.getLabel() != null ? headerB.getLabel().trim() : "")
                            .toString());
        }
        return compare;
    }

    public static <T extends Item> void sortItems(final List<T> list) {
        // Null or empty lists return at once, before any collator is built.
        if (list == null || list.isEmpty()) {
            return;
        }
        Collator instance = Collator.getInstance();
        // Primary strength: differences in case and accents are ignored
        instance.setStrength(0);
        Collections.sort(list, (a, b) -> compareItems(instance, a, b));
    }

    @Override
    public ItemHolder<T> onCreateViewHolder(ViewGroup group, int viewType) {
        // attachToRoot is false because the parent attaches the holder view itself.
        return new ItemHolder<>(LayoutInflater.from(group.getContext()).inflate(
                layoutRes, group, false), this);
    }

    @Override
    public void onItemsChanged(final List<T> list) {
        // Sorts the given list in place.
        sortItems(list);
    }
}
