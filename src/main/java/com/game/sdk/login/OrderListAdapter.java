package com.game.sdk.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.domain.CallbackData;
import com.game.sdk.util.DateFormatter;
import com.game.sdk.util.MResource;

/**
 * Adapter for one order tab. Each call reads the owner's list for tabType afresh, so rows follow
 * whatever that list holds now.
 */
class OrderListAdapter extends BaseAdapter {
	final OrderPanel owner;

	private String tabType;

	public OrderListAdapter(OrderPanel orderPanel, String type) {
		super();
		this.tabType = "";
		this.owner = orderPanel;
		this.tabType = type;
	}

	/**
	 * An unknown tabType gives 0 rows.
	 */
	public int getCount() {
		int count = 0;
		if (OrderPanel.FIRST_TAB.equals(this.tabType)) {
			count = this.owner.typeOneOrders.size();
		}
		if (OrderPanel.SECOND_TAB.equals(this.tabType)) {
			count = this.owner.typeTwoOrders.size();
		}
		if (OrderPanel.THIRD_TAB.equals(this.tabType)) {
			return this.owner.typeThreeOrders.size();
		}
		return count;
	}

	/**
	 * Returns null for an unknown tabType.
	 */
	public Object getItem(int position) {
		if (OrderPanel.FIRST_TAB.equals(this.tabType)) {
			return this.owner.typeOneOrders.get(position);
		}
		if (OrderPanel.SECOND_TAB.equals(this.tabType)) {
			return this.owner.typeTwoOrders.get(position);
		}
		if (OrderPanel.THIRD_TAB.equals(this.tabType)) {
			return this.owner.typeThreeOrders.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row is reused as is; the holder is built only when a new row is inflated.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		CallbackData info = null;
		if (OrderPanel.FIRST_TAB.equals(this.tabType)) {
			info = (CallbackData) this.owner.typeOneOrders.get(position);
		}
		if (OrderPanel.SECOND_TAB.equals(this.tabType)) {
			info = (CallbackData) this.owner.typeTwoOrders.get(position);
		}
		if (OrderPanel.THIRD_TAB.equals(this.tabType)) {
			info = (CallbackData) this.owner.typeThreeOrders.get(position);
		}
		// The holder is stored as the row's tag so later rebinds skip the findViewById lookups.
		if (view == null) {
			view = this.owner.inflater.inflate(MResource.getIdByName(this.owner.context,"layout", "ttw_order_item"), null);
			OrderViewHolder holder = new OrderViewHolder(this);
			holder.titleView = (TextView) view.findViewById(MResource.getIdByName(this.owner.context,"id", "tv_text"));
			holder.amountView = (TextView) view.findViewById(MResource.getIdByName(this.owner.context,"id", "tv_money"));
			holder.payTypeView = (TextView) view.findViewById(MResource.getIdByName(this.owner.context,"id", "tv_paytype"));
			holder.orderNoView = (TextView) view.findViewById(MResource.getIdByName(this.owner.context,"id", "tv_order"));
			holder.detailView = (TextView) view.findViewById(MResource.getIdByName(this.owner.context,"id", "tv_detail"));
			holder.dateView = (TextView) view.findViewById(MResource.getIdByName(this.owner.context,"id", "tv_date"));
			view.setTag(holder);
		}
		// With no matching tab, the row is returned without being filled.
		if (info != null) {
			OrderViewHolder holder = (OrderViewHolder) view.getTag();
			holder.amountView.setText(info.money + "元 ");
			holder.detailView.setText(this.owner.detailText);
			holder.orderNoView.setText(info.orderNo);
			holder.payTypeView.setText(info.payType);
			// time is a decimal string in seconds; it is scaled to milliseconds, e.g. "1500000000"
			// becomes 1500000000000. Text that is not a number throws NumberFormatException.
			holder.dateView.setText(DateFormatter.getInstance().format(Long.parseLong(info.time) * 1000, "yy-MM-dd HH:mm:ss"));
		}
		return view;
	}
}
