/*
 * Base view holder that registers itself as click and long-click listener on its item view. It
 * forwards each event, with the item at its adapter position, to callbacks held by the helper
 * passed in. Subclasses only implement bind to fill the view.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.realm.RealmModel;

public abstract class BaseOutcomeHolder <T extends RealmModel> extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnLongClickListener {

	protected Context activeDevices;
	protected AuthOutcome<T, ?> protocolHelper;
	public BaseOutcomeHolder(View itemView, AuthOutcome<T, ?> helper) {
		super(itemView);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
		// A null helper leaves both fields null, so clicks and long clicks then do nothing.
		activeDevices = helper == null ? null : helper.bluetoothAdapter;
		protocolHelper = helper;
	}

	public abstract void bind(T item);


	@Override
	public void onClick(View v) {
		if(protocolHelper != null && protocolHelper.collectInfo != null){
			protocolHelper.collectInfo.accept(protocolHelper.getItem(getAdapterPosition()));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if(protocolHelper != null && protocolHelper.busy != null) {
			// The callback's result decides whether the long click is consumed; without a helper
			// or callback it returns false, leaving the long click unconsumed.
			return protocolHelper.busy.matches(protocolHelper.getItem(getAdapterPosition()));
		}
		return false;
	}
}
