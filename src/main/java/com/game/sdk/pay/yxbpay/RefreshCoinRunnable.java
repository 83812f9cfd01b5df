package com.game.sdk.pay.yxbpay;

import com.game.sdk.util.LoadingUtil;

class RefreshCoinRunnable implements Runnable{

	final GameCurrencyActivity activity;

	RefreshCoinRunnable(GameCurrencyActivity paramGameCurrencyActivity) {
		this.activity = paramGameCurrencyActivity;
	}

	@Override
	public void run() {
		LoadingUtil.show(activity, "刷新游戏币中");
		activity.refreshCoins();
	}

}
