/*
 * Starts loading the next order page when the user stops scrolling at the end of a tab's list, and
 * shows a toast when no more pages exist.
 */
package com.game.sdk.login;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.game.sdk.ui.MyNoFocusListView;

class OrderScrollListener implements AbsListView.OnScrollListener {
	final OrderPanel owner;

	private OrderListAdapter adapter;

	private MyNoFocusListView listView;

	private String tabType;

	private View footerView;

	public OrderScrollListener(OrderPanel orderPanel, String type, MyNoFocusListView listView, View footerView, OrderListAdapter adapter) {
		super();
		this.owner = orderPanel;
		this.tabType = type;
		this.listView = listView;
		this.footerView = footerView;
		this.adapter = adapter;
	}

	/**
	 * Stores the index of the last visible row on the panel for the check in onScrollStateChanged.
	 */
	public void onScroll(AbsListView view, int first, int count, int total) {
		this.owner.visibleCount = count;
		this.owner.lastVisibleIndex = (this.owner.visibleCount + first) - 1;
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		// Equals the adapter's item count, so a load fires only when the row just past the last
		// order is visible; with 8 orders, that is row index 8.
		int endIndex = (this.adapter.getCount() - 1) + 1;
		if (state == SCROLL_STATE_IDLE && this.owner.lastVisibleIndex == endIndex) {
			// A load already running is skipped silently, while reaching the last page shows a
			// toast instead.
			if (this.owner.isLastPage || this.owner.isLoading) {
				if (this.owner.isLastPage) {
					Toast.makeText(this.owner.context,"获取不到更多订单信息了！",Toast.LENGTH_SHORT).show();
				}
				return;
			}
			this.owner.loadOrders(this.tabType, this.listView, this.footerView);
		}
	}
}
