/*
 * A RecyclerView adapter that keeps a full item list and a shown list, and narrows the shown list
 * through an Android Filter that matches a query against text taken from each item by a
 * TextExtractor. Typing in an attached EditText runs the filter, and publishResults swaps the
 * shown list and redraws. setItems makes both lists the same instance; addItem and removeItem
 * update both and call onItemsChanged. Filtering does nothing until setTextExtractor has been
 * called. showDialog binds the adapter and its search field into a MaterialDialog's custom view.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import util.StringHelper;

public abstract class Event2<T,
        TVH extends DeviceViewHolder<T>>
        extends RecyclerView.Adapter<TVH>
        implements Filterable
{
    protected Context context;
    protected int layoutRes;
    // all items, unfiltered
    protected List<T> allItems;
    // items currently shown (after filtering)
    protected List<T> filteredItems;
    private TextExtractor<T> textExtractor;
    protected ItemSelectListener<T> itemSelectListener;

    public Event2(Context context, int layoutRes, List<T> allItems)
    {
        this.context = context;
        this.layoutRes = layoutRes;
        setItems(allItems);
    }

    @Override
    public Filter getFilter()
    {
        // The Filter is built once and cached, and it returns null while no extractor is set. It
        // reads the textExtractor field at filter time, so a later setTextExtractor call still
        // takes effect.
        if( itemFilter == null && textExtractor != null )
        {
            itemFilter = new Filter()
            {
                @Override
                protected FilterResults performFiltering(CharSequence constraint)
                {
                    List<T> filtered = null;
                    // A null or empty query returns allItems itself, not a copy, so both fields
                    // point to one list again.
                    if( constraint == null || constraint.length() == 0 )
                    {
                        filtered = allItems;
                    }

                    // If allItems is null, the result stays null and getItemCount reports 0.
                    if( filtered == null && allItems != null )
                    {
                        filtered = new ArrayList<>();
                        for( T t : allItems )
                        {
                            String string = textExtractor.extractText(t);
                            // Item text is split into base letters plus combining marks, the marks
                            // are removed, and the result is lowercased, but the query is only
                            // lowercased. For example, "Café" becomes "cafe": "caf" matches it and
                            // "café" does not. Items whose text is null or empty never match.
                            if( StringHelper.isNotEmpty(string) && Normalizer.normalize(string, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().contains(constraint.toString().toLowerCase()) )
                            {
                                filtered.add(t);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = filtered;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results)
                {
                    // Android runs publishResults on the main thread after performFiltering
                    // finishes on a worker thread, so the list swap and redraw happen on the UI
                    // thread.
                    Event2.this.filteredItems = (List<T>) results.values;
                    Event2.this.notifyDataSetChanged();
                }
            };
        }

        return itemFilter;
    }

    public void setItemSelectListener(ItemSelectListener<T> itemSelectListener)
    {
        this.itemSelectListener = itemSelectListener;
    }

    public interface ItemSelectListener<T>
    {
        void onSelected(T t);
    }

    @Override
    public void onBindViewHolder(TVH tvh, int position)
    {
        tvh.bind(getItem(position));
    }

    @Override
    public int getItemCount()
    {
        return filteredItems == null ? 0 : filteredItems.size();

    }

    /**
     * Both fields share the caller's list, so later addItem and removeItem calls change that list
     * directly.
     */
    public void setItems(List<T> items)
    {
        this.filteredItems = items;
        this.allItems = items;

        // onItemsChanged is skipped for a null list, but the view is still refreshed so it shows
        // zero rows.
        if( items != null ) onItemsChanged(items);

        notifyDataSetChanged();
    }

    public abstract void onItemsChanged(List<T> items);

    public boolean isEmpty()
    {
        return getItemCount() == 0;
    }

    public void showDialog(MaterialDialog builder, final int listViewId, final int editTextId)
    {
        showDialog(builder, listViewId, editTextId, null);
    }

    public void showDialog(MaterialDialog builder, final int listViewId, final int editTextId, String filterText)
    {
        if( builder != null && builder.getCustomView() != null )
        {
            RecyclerView listView = (RecyclerView) builder.getCustomView().findViewById(listViewId);
            if( listView != null )
            {
                if(listView.getLayoutManager() == null)
                {
                    // A linear layout manager is supplied only when the layout defines none.
                    listView.setLayoutManager(new LinearLayoutManager(builder.getContext()));
                }
                listView.setAdapter(this);
            }

            if( editTextId != 0 )
            {
                EditText editText = (EditText) builder.getCustomView().findViewById(editTextId);
                if( editText != null )
                {
                    addTextWatcher(editText);
                    if( StringHelper.isNotEmpty(filterText) )
                    {
                        editText.setText(filterText);
                        editText.setSelection(filterText.length());
                    }
                }
                // This runs even when filterText is null, so an extractor-backed list resets to
                // all items when the dialog opens.
                filter(filterText);
            }

            builder.show();
        }
    }

    /**
     * After filtering, the two lists are different instances, so the item goes into both and is
     * shown even if it does not match the current query; onItemsChanged may then run twice.
     */
    public void addItem(T t)
    {
        if( t == null ) return;

        // When both lists are the same instance, the item is added here once and the allItems
        // check below then finds it already present.
        if( filteredItems != null && !filteredItems.contains(t) )
        {
            filteredItems.add(t);
            onItemsChanged(filteredItems);
        }

        if( allItems != null && !allItems.contains(t) )
        {
            allItems.add(t);
            onItemsChanged(allItems);
        }
        notifyDataSetChanged();
    }

    /**
     * As with addItem, removal touches each list separately and calls onItemsChanged once for each
     * list that actually held the item.
     */
    public void removeItem(T t)
    {
        if( t == null ) return;

        if( filteredItems != null && filteredItems.remove(t) )
        {
            onItemsChanged(filteredItems);
        }

        if( allItems != null && allItems.remove(t) )
        {
            onItemsChanged(allItems);
        }
        notifyDataSetChanged();
    }

    private Filter itemFilter;
    private TextWatcher textWatcher;
    public void filter(String filterQuery)
    {
        if( textExtractor == null ) return;
        getFilter().filter(filterQuery);
    }

    public void addTextWatcher(EditText editText)
    {
        if(editText == null ) return;
        // Dropping the earlier watcher keeps the same listener from being attached twice when this
        // EditText is wired up again.
        if(textWatcher != null) editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                filter(s == null ? null : s.toString());
            }
        });
    }

    public void setTextExtractor(TextExtractor<T> textExtractor)
    {
        this.textExtractor = textExtractor;
    }

    public interface TextExtractor<T>
    {
        String extractText(T t);
    }

    public T getItem(int pos)
    {
        // The index refers to the filtered list, the same list getItemCount sizes.
        return filteredItems.get(pos);
    }
}
