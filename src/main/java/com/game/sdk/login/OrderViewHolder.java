/*
 * Groups the six text views of one order row together with the OrderListAdapter it belongs to.
 */
package com.game.sdk.login;

import android.widget.TextView;

class OrderViewHolder {
	final OrderListAdapter adapter;

	TextView amountView;

	TextView dateView;

	TextView detailView;

	TextView orderNoView;

	TextView payTypeView;

	TextView titleView;

	OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
