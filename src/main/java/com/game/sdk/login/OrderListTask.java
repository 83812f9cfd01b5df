/*
 * Loads one page of payment records for one of three order tabs and shows it in that tab's list.
 * The worker step posts the current page number and parses the reply into CallbackData rows held
 * in a private buffer. It then advances the panel's page counter. The UI-thread step merges the
 * buffer into the tab's shared list, toggles the empty view, updates the load labels, and attaches
 * or refreshes the adapter. The panel's isLoading flag is set at the start of each run and cleared
 * at the end.
 */
package com.game.sdk.login;

import android.os.AsyncTask;
import android.view.View;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.CallbackData;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.ui.MyNoFocusListView;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListTask extends AsyncTask {
	final OrderPanel owner;

	/**
	 * Must equal one of the panel's three tab constants; any other value makes requestOrders
	 * return null before the page counter moves.
	 */
	final String tabType;

	final MyNoFocusListView lv;

	// the page read in the background; the adapter's list takes it on the UI thread
	private List orders;
	/**
	 * Rows parsed from this run's reply, kept apart so only the UI-thread step changes the tab's
	 * list.
	 */
	private final List pageOrders = new ArrayList();
	/**
	 * Set when this run is for a tab other than the panel's current one, telling applyResult to
	 * clear the list before appending.
	 */
	private boolean restart;

	OrderListTask(OrderPanel owner, String tabType, MyNoFocusListView myNoFocusListView) {
		super();
		this.owner = owner;
		this.tabType = tabType;
		this.lv = myNoFocusListView;
	}

	/**
	 * Runs on the worker thread and returns null when the request or the reply's JSON fails
	 * outright, or the tab is unknown. If only the data field fails to parse, it still returns the
	 * code and message already read.
	 */
	protected ResponseData requestOrders(String... params) {
		ResponseData result;
		try {
			this.owner.isLoading = true;
			// params[0] is the tab type passed to execute, and the request also carries the
			// panel's current page.
			String res = ConfigHolder.getInstance(this.owner.context).postPayRecord(YTAppService.userInfo.userId, params[0], YTAppService.appId, this.owner.page, YTAppService.userInfo.nickname);
			Logger.msg(res);
			result = new ResponseData();
			JSONObject jo = new JSONObject(res);
			try {
				// Missing fields default to code 0, an empty message and empty data; empty data is
				// then treated as having no further rows.
				result.code = jo.isNull("code") ? 0 : jo.getInt("code");
				result.msg = jo.isNull("msg") ? "" : jo.getString("msg");
				result.data = jo.isNull("data") ? "" : jo.getString("data");
				String data = result.data;
				List list;
				if (OrderPanel.FIRST_TAB.equals(this.tabType)) {
					list = this.owner.typeOneOrders;
				} else if (OrderPanel.SECOND_TAB.equals(this.tabType)) {
					list = this.owner.typeTwoOrders;
				} else if (OrderPanel.THIRD_TAB.equals(this.tabType)) {
					list = this.owner.typeThreeOrders;
				} else {
					list = null;
				}
				if (list == null) {
					return null;
				}
				this.orders = list;
				// switching tabs starts the list over
				if (!this.owner.currentTab.equals(this.tabType)) {
					this.restart = true;
				}
				if (!"".equals(data)) {
					JSONArray array = new JSONArray(data);
					// a short page means there is nothing more to load
					if (array.length() < 8) {
						this.owner.isLastPage = true;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						CallbackData info = new CallbackData();
						// Keys a to d map to order number, money, pay type and time. A row missing
						// any key throws, which stops parsing at that row but keeps the rows
						// already added.
						info.money = item.getString("b");
						info.time = item.getString("d");
						info.orderNo = item.getString("a");
						info.payType = item.getString("c");
						this.pageOrders.add(info);
					}
				} else {
					this.owner.isLastPage = true;
				}
			} catch (JSONException e) {
				this.owner.orderData = new ArrayList<>();
				e.printStackTrace();
			}
			// Advances even when the data field failed to parse, so the next request asks for the
			// following page.
			this.owner.page++;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Runs on the UI thread after requestOrders. The buffered rows are merged first so the
	 * emptiness check and adapter refresh below see the new list. View updates happen only when
	 * the reply code is 1, but isLoading is cleared in every case.
	 */
	protected void applyResult(ResponseData result) {
		if (this.orders != null) {
			if (this.restart) {
				this.orders.clear();
			}
			this.orders.addAll(this.pageOrders);
		}
		// Recorded so that a later run for the same tab appends instead of restarting.
		this.owner.currentTab = this.tabType;
		try {
			LoadingUtil.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
		if (result != null && result.code == 1) {
			List list = null;
			if (OrderPanel.FIRST_TAB.equals(this.tabType)) {
				list = this.owner.typeOneOrders;
			} else if (OrderPanel.SECOND_TAB.equals(this.tabType)) {
				list = this.owner.typeTwoOrders;
			} else if (OrderPanel.THIRD_TAB.equals(this.tabType)) {
				list = this.owner.typeThreeOrders;
			}
			if (list.size() == 0) {
				this.owner.emptyView.setVisibility(View.VISIBLE);
				this.lv.setVisibility(View.GONE);
			} else {
				this.owner.emptyView.setVisibility(View.GONE);
				this.lv.setVisibility(View.VISIBLE);
			}
			// All three tab labels get the same text because isLastPage is a single flag shared by
			// the panel.
			this.owner.firstLoadText.setText(this.owner.isLastPage ? "数据加载完成" : "数据加载中。。");
			this.owner.secondLoadText.setText(this.owner.isLastPage ? "数据加载完成" : "数据加载中。。");
			this.owner.thirdLoadText.setText(this.owner.isLastPage ? "数据加载完成" : "数据加载中。。");
			if (OrderPanel.FIRST_TAB.equals(this.tabType)) {
				// A tab's first successful load creates its adapter and the scroll listener that
				// asks for further pages; later loads only refresh that adapter.
				if (this.owner.firstTabAdapter == null) {
					this.owner.firstTabAdapter = new OrderListAdapter(this.owner, this.tabType);
					this.lv.setAdapter(this.owner.firstTabAdapter);
					this.lv.setOnScrollListener(new OrderScrollListener(this.owner, this.tabType, this.lv, this.owner.firstTabFooter, this.owner.firstTabAdapter));
				} else {
					this.owner.firstTabAdapter.notifyDataSetChanged();
				}
			} else if (OrderPanel.SECOND_TAB.equals(this.tabType)) {
				if (this.owner.secondTabAdapter == null) {
					this.owner.secondTabAdapter = new OrderListAdapter(this.owner, this.tabType);
					this.lv.setAdapter(this.owner.secondTabAdapter);
					this.lv.setOnScrollListener(new OrderScrollListener(this.owner, this.tabType, this.lv, this.owner.secondTabFooter, this.owner.secondTabAdapter));
				} else {
					this.owner.secondTabAdapter.notifyDataSetChanged();
				}
			} else if (OrderPanel.THIRD_TAB.equals(this.tabType)) {
				if (this.owner.thirdTabAdapter == null) {
					this.owner.thirdTabAdapter = new OrderListAdapter(this.owner, this.tabType);
					this.lv.setAdapter(this.owner.thirdTabAdapter);
					this.lv.setOnScrollListener(new OrderScrollListener(this.owner, this.tabType, this.lv, this.owner.thirdTabFooter, this.owner.thirdTabAdapter));
				} else {
					this.owner.thirdTabAdapter.notifyDataSetChanged();
				}
			}
		}
		this.owner.isLoading = false;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestOrders((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((ResponseData) result);
	}
}
