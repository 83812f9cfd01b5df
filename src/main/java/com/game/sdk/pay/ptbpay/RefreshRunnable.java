/*
 * Shows the refreshing loading view and then calls PtbActivity.refreshBalance; PtbActivity posts
 * it once from onCreate.
 */
package com.game.sdk.pay.ptbpay;

import com.game.sdk.util.LoadingUtil;

class RefreshRunnable implements Runnable {
	final PtbActivity activity;
	
	RefreshRunnable(PtbActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		LoadingUtil.show(activity, "刷新平台币中");
		activity.refreshBalance();
	}
}
