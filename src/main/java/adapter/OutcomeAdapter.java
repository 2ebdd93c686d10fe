/*
 * Adapter that keeps its outcome items ordered by ordinal: onItemsChanged sorts the incoming list
 * in place. Each view holder is inflated from the layout resource given at construction and
 * receives this adapter as its helper.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import actions.AuthOutcome;
import holder.OutcomeHolder;

public class OutcomeAdapter<T extends AuthOutcome> extends Event2<T, OutcomeHolder<T>> {

	private static int compareOutcomes(AuthOutcome i1, AuthOutcome i2){
		// Orders by ordinal ascending, so an item with ordinal 0 precedes one with ordinal 2;
		// Collections.sort is stable, so equal ordinals keep their existing order.
		return Integer.valueOf(i1.ordinal()).compareTo(Integer.valueOf(i2.ordinal()));
	}

	public static <T extends AuthOutcome> void sortOutcomes(List<T> data){
		// Null or empty lists are returned from unchanged.
		if(data == null || data.isEmpty()) return;
		Collections.sort(data, (i1, i2) -> compareOutcomes(i1, i2));
	}

	public OutcomeAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

	// Sorts the given items in place by outcome order.
	@Override
	public void onItemsChanged(List<T> items) {
		sortOutcomes(items);
	}

	@Override
	public OutcomeHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
		return new OutcomeHolder<T>(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false), this);
	}
}
