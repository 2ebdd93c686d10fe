/*
 * Renders a drawer row showing the section title given to the constructor, reusing a recycled view
 * when one is supplied and applying a set top padding and all-caps text.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.fendezo.amazfittools.R;

/**
 * Section separator item.
 */
public class SectionSeparatorItem extends BaseDrawerItem
{
	private boolean allCaps = true;
	private int topPadding = 10;

	public SectionSeparatorItem(final String sectionTitle)
	{
		super(sectionTitle);
	}

	@Override
	public View getView(View convertView, LayoutInflater inflater, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.navigation_drawer_item_separator, parent, false);
		}
		// Clears any click listener, so a reused view keeps none from an earlier row.
		convertView.setOnClickListener(null);
		convertView.setPadding(0, topPadding, 0, 0);

		final TextView section = convertView.findViewById(R.id.list_item_section_text);
		section.setText(getSectionTitle());
		section.setAllCaps(allCaps);

		return convertView;
	}

	/**
	 * Returns this so calls can be chained; the new padding applies on the next getView.
	 */
	public SectionSeparatorItem setTopPadding(final int topPadding)
	{
		this.topPadding = topPadding;
		return this;
	}

	public int getTopPadding()
	{
		return topPadding;
	}
}
