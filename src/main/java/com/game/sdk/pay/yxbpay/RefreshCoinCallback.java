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

	RefreshCoinCallback(GameCurrencyActivity paramGameCurrencyActivity)
	{
		this.activity = paramGameCurrencyActivity;
	}

	@Override
	public void onSuccess(ResponseData paramResponseData)
	{
	    String str = paramResponseData.data;
	    if (!StringUtils.isEmpty(str))
	    {
	      try
	      {
	        JSONObject localJSONObject = new JSONObject(str);
	        this.activity.coinBalance = localJSONObject.getString("a");
	        this.activity.coinText.setText(this.activity.coinBalance.toString());
	        ErrorDialogUtil.showToast(this.activity, "刷新游戏币成功", null);
	        this.activity.lastRefreshTime = System.currentTimeMillis();
	        this.activity.refreshState = 1;
	      }
	      catch (Exception localException)
	      {
	        ErrorDialogUtil.showToast(this.activity, "数据转化异常340", null);
	      }
	    }
	    else
	    {
	      ErrorDialogUtil.showToast(this.activity, "获取游戏币失败", paramResponseData);
	    }
	}

	@Override
	public void onFailure(ResponseData paramResponseData)
	{
		ErrorDialogUtil.showToast(this.activity, "没能获取到数据", paramResponseData);
		this.activity.finish();
		ActivityStack.getInstance().finishActivity("ChargeActivity");
	}
}
