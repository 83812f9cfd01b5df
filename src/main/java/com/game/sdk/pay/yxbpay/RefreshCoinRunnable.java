/*
 * When run, it shows a loading indicator on the activity and then asks the activity to refresh its
 * coin balance.
 */
package com.game.sdk.pay.yxbpay;

import com.game.sdk.util.LoadingUtil;

class RefreshCoinRunnable implements Runnable{

	final GameCurrencyActivity activity;

	RefreshCoinRunnable(GameCurrencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadingUtil.show(activity, "刷新游戏币中");
		activity.refreshCoins();
	}

}
