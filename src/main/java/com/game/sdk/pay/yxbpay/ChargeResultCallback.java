package com.game.sdk.pay.yxbpay;

import android.content.Intent;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.state.PayState;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ErrorDialogUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ChargeResultCallback implements ResultCallback
{
	final GameCurrencyActivity activity;

	ChargeResultCallback(GameCurrencyActivity paramGameCurrencyActivity)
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
				this.activity.chargeResult = ((String)localJSONObject.get("a"));
				PayState.paySuccess = true;
				PaymentCallbackInfo localPaymentCallbackInfo = new PaymentCallbackInfo();
				localPaymentCallbackInfo.money = this.activity.money;
				localPaymentCallbackInfo.msg = "充值成功";
				ChargeActivity.paymentListener.paymentSuccess(localPaymentCallbackInfo);
				
				boolean bool = paramResponseData != null && paramResponseData.code == 1;
				this.activity.showPayResult(bool ? 
						"游戏币充值成功,谢谢您的支持！" : "充值失败！请联系客服"
								+ "\n QQ:" + YTAppService.serviceQq 
								+ " \n Tel:" + YTAppService.serviceTel);
				Intent localIntent = new Intent(this.activity.context, YTAppService.class);
				localIntent.putExtra("login_success", "login_success");
				this.activity.context.startService(localIntent);
				return;
			}
			catch (JSONException localJSONException)
			{
				ErrorDialogUtil.showToast(this.activity.context, "数据转化异常340", null);
			}
		}
		else {
			ErrorDialogUtil.showToast(this.activity.context, "支付的时候异常", null);
		}
		ErrorDialogUtil.onPayError("支付失败", this.activity.money, this.activity);
	}

	@Override
	public void onFailure(ResponseData paramResponseData)
	{
		if ((paramResponseData != null) && (paramResponseData.code == -15))
			ErrorDialogUtil.showToast(this.activity, "余额不足", paramResponseData);
		else
			ErrorDialogUtil.onPayError("充值失败", this.activity.money, this.activity);
	}
}
