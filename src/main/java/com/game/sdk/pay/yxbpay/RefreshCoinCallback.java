/*
 * Handles the reply to a coin-balance refresh for a GameCurrencyActivity. On success it reads
 * field a from the JSON data, stores it and displays it as the balance, records the refresh time
 * and sets the refresh count to 1. On failure it shows a toast and closes both this activity and
 * ChargeActivity.
 */
package com.game.sdk.pay.yxbpay;

import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.ErrorDialogUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

class RefreshCoinCallback implements ResultCallback
{
	final GameCurrencyActivity activity;

	RefreshCoinCallback(GameCurrencyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseData resp)
	{
	    String data = resp.data;
	    if (!StringUtils.isEmpty(data))
	    {
	      try
	      {
	        JSONObject dataObject = new JSONObject(data);
	        this.activity.coinBalance = dataObject.getString("a");
	        this.activity.coinText.setText(this.activity.coinBalance);
	        ErrorDialogUtil.showToast(this.activity, "刷新游戏币成功", null);
	        this.activity.lastRefreshTime = System.currentTimeMillis();
	        this.activity.refreshCount = 1;
	      }
	      catch (Exception e)
	      {
	        ErrorDialogUtil.showToast(this.activity, "数据转化异常340", null);
	      }
	    }
	    else
	    {
	      ErrorDialogUtil.showToast(this.activity, "获取游戏币失败", resp);
	    }
	}

	@Override
	public void onFailure(ResponseData resp)
	{
		ErrorDialogUtil.showToast(this.activity, "没能获取到数据", resp);
		this.activity.finish();
		ActivityStack.getInstance().finishActivity("ChargeActivity");
	}
}
