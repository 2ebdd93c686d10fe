package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.realm.l11l1l1l11l11l1l1111ll1l1ll1l1111l1l11l1l1lll1l1l1ll11ll1ll1ll11l1l11lll1ll1l1l1lllll1lllll1l111l1llll111lll11lllll1111ll11111ll111111ll11111l11l11l11lll1ll11lll1111l11ll1ll1111l11lll11lllll11l11l1l111l1l11l1ll1ll1l1lll1ll1l1111l11l11111;

/**
 * Base holder that passes clicks and long clicks on the whole item view to the listeners held by
 * its adapter.
 */
public abstract class BaseOutcomeHolder <T extends l11l1l1l11l11l1l1111ll1l1ll1l1111l1l11l1l1lll1l1l1ll11ll1ll1ll11l1l11lll1ll1l1l1lllll1lllll1l111l1llll111lll11lllll1111ll11111ll111111ll11111l11l11l11lll1ll11lll1111l11ll1ll1111l11lll11lllll11l11l1l111l1l11l1ll1ll1l1lll1ll1l1111l11l11111> extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnLongClickListener {

	protected Context activeDevices;
	protected BaseRecyclerAdapter<T, ?> protocolHelper;
	/**
	 * helper may be null; activeDevices is then null and clicks and long clicks do nothing.
	 */
	public BaseOutcomeHolder(View itemView, BaseRecyclerAdapter<T, ?> helper) {
		super(itemView);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
		activeDevices = helper == null ? null : helper.context;
		protocolHelper = helper;
	}

	public abstract void bindItem(T item);


	@Override
	public void onClick(View v) {
		if(protocolHelper != null && protocolHelper.collectInfo != null){
			protocolHelper.collectInfo.onItemClick(protocolHelper.getItem(ll11l111l1llll11l1ll1ll1l11l11llll1l1l1l1ll1ll1l1l1l11111l1111lll1lll1lll11ll1lllll1ll1llll1l1ll1111llllll1ll1l11ll1lllllll1111()));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if(protocolHelper != null && protocolHelper.collectInfo != null) {
			return protocolHelper.longClickListener.onItemLongClick(protocolHelper.getItem(ll11l111l1llll11l1ll1ll1l11l11llll1l1l1l1ll1ll1l1l1l11111l1111lll1lll1lll11ll1lllll1ll1llll1l1ll1111llllll1ll1l11ll1lllllll1111()));
		}
		// Returning false leaves the long press unconsumed when no listener is set.
		return false;
	}
}
