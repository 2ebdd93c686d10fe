/*
 * Maps cursor rows to ListItem objects through the subclass's createItem, using the cursor the
 * superclass has moved to that position. View type and enablement are read from that item, and
 * each such call builds a fresh one.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;

import model.ListItem;

public abstract class ItemCursorAdapter extends CursorAdapter {
	/**
	 * Every value returned by getViewType must fall between zero and this count minus one.
	 */
	protected int viewTypeCount;
	protected int mode;
	protected Context context;

	@Override
	public int getViewTypeCount() {
		return this.viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		return this.getItem(position).getViewType();
	}

	@Override
	public boolean isEnabled(int position) {
		ListItem item =  this.getItem(position);
		// Only pending or failed rows accept clicks.
		return item.isPending() || item.isFailed();
	}

	@Override
	public ListItem getItem(int position) {
		Object item = super.getItem(position);
		if(item instanceof Cursor) {
			return this.createItem((Cursor) item);
		}
		return null;
	}

	// Hook for subclasses; does nothing by default.
	protected void bindItem(View view, ListItem item, data.ItemRecord record, long id) {}

	protected abstract ListItem createItem(Cursor cursor);

	protected ItemCursorAdapter() {
		super(null, null);
	}

	public void setMode(int mode) { this.mode = mode; }
}
