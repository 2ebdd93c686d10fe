package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An item of the navigation drawer under a section title, which makes its own row.
 */
public abstract class BaseDrawerItem {
	private final String sectionTitle;

	public BaseDrawerItem(final String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public String getSectionTitle() {
		return sectionTitle;
	}

	public abstract View getView(View convertView, LayoutInflater inflater, ViewGroup parent);
}
