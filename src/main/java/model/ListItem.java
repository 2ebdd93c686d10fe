package model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An item of a list that makes its own row: its row type and its state (primary, disabled, or,
 * for an item being sent, pending or failed).
 */
public interface ListItem {

    View getView(View convertView, LayoutInflater inflater, ViewGroup parent);

    int getViewType();

    boolean isPrimary();

    boolean isDisabled();

    boolean isPending();

    boolean isFailed();
}
