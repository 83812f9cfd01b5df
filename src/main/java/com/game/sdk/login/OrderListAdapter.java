package com.game.sdk.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.domain.CallbackData;
import com.game.sdk.util.DateFormatter;
import com.game.sdk.util.MResource;

class OrderListAdapter extends BaseAdapter {
	/* synthetic */ final OrderPanel owner;

	private String tabType;

	public OrderListAdapter(OrderPanel orderPanel, String type) {
		super();
		this.tabType = "";
		this.owner = orderPanel;
		this.tabType = type;
	}

	public int getCount() {
		int count = 0;
		if ("1".equals(this.tabType)) {
			count = this.owner.typeOneOrders.size();
		}
		if ("2".equals(this.tabType)) {
			count = this.owner.typeTwoOrders.size();
		}
		if ("3".equals(this.tabType)) {
			return this.owner.typeThreeOrders.size();
		}
		return count;
	}

	public Object getItem(int arg0) {
		if ("1".equals(this.tabType)) {
			return this.owner.typeOneOrders.get(arg0);
		}
		if ("2".equals(this.tabType)) {
			return this.owner.typeTwoOrders.get(arg0);
		}
		if ("3".equals(this.tabType)) {
			return this.owner.typeThreeOrders.get(arg0);
		}
		return null;
	}

	public long getItemId(int arg0) {
		return (long) arg0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		CallbackData info = null;
		if ("1".equals(this.tabType)) {
			info = (CallbackData) this.owner.typeOneOrders.get(position);
		}
		if ("2".equals(this.tabType)) {
			info = (CallbackData) this.owner.typeTwoOrders.get(position);
		}
		if ("3".equals(this.tabType)) {
			info = (CallbackData) this.owner.typeThreeOrders.get(position);
		}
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
		if (info != null) {
			OrderViewHolder holder2 = (OrderViewHolder) view.getTag();
			holder2.amountView.setText(info.money + "元 ");
			holder2.detailView.setText(this.owner.detailText);
			holder2.orderNoView.setText(info.orderNo);
			holder2.payTypeView.setText(info.payType);
			holder2.dateView.setText(DateFormatter.getInstance().format(Long.parseLong(info.time) * 1000, "yy-MM-dd HH:mm:ss"));
		}
		return view;
	}
}
