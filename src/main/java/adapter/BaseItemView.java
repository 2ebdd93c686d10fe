/*
 * Holds the per-row state of a list entry: a layout resource id, the bound model item and data
 * record, and a view type and tag for subclasses to set. createView inflates that layout into the
 * given parent and keeps the result in view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import data.ItemRecord;

public abstract class BaseItemView {

	protected String label;
	protected View view;
	protected ItemRecord record;
	protected model.ListItem item;
	/**
	 * A value of -1 means no layout, and createView then returns null instead of inflating.
	 */
	protected int layoutId = -1;
	protected String tag = null;
	protected int viewType = 0;
	protected Context context;
	
	public BaseItemView(Context context) {
		this.context = context;
	}

	public int getViewType()
	{
		return this.viewType;
	}

	public String getTag()
	{
		return this.tag;
	}

	// Inflates the layout when one is set; returns null otherwise.
	public View createView(Context context, ViewGroup group) {
	    if (this.layoutId > -1) {
	        // Passing false returns the inflated root unattached, with group only supplying its
	        // layout parameters.
	        this.view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(this.layoutId, group, false);
	        return this.view;
	    }
	    return null;
	}
	
	public void setItem(model.ListItem item) {
		this.item = item;
	}

	public model.ListItem getItem()
	{
		return this.item;
	}
	
	public ItemRecord getRecord()
	{
		return this.record;
	}

	public int getLayoutId() { 
	    return this.layoutId; 
	}
	
	public void setRecord(ItemRecord record)
	{
		this.record = record;
	}
}
