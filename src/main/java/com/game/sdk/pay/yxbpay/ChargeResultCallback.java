/*
 * Handles the server reply to a game-currency payment made from a GameCurrencyActivity. On success
 * it parses the JSON data, stores field a as the activity's charge result, sets the global
 * pay-success flag, notifies ChargeActivity's payment listener, shows a result message and starts
 * YTAppService with a login_success extra. Empty data or a JSON error is reported with a toast and
 * then falls through to the pay-error dialog.
 */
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

	ChargeResultCallback(GameCurrencyActivity activity)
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
				this.activity.chargeResult = ((String)dataObject.get("a"));
				PayState.paySuccess = true;
				PaymentCallbackInfo info = new PaymentCallbackInfo();
				info.money = this.activity.money;
				info.msg = "充值成功";
				ChargeActivity.paymentListener.paymentSuccess(info);
				
				// Only a code of 1 picks the thank-you message; any other code shows the failure
				// text with the service QQ and phone details.
				boolean succeeded = resp != null && resp.code == 1;
				this.activity.showPayResult(succeeded ? 
						"游戏币充值成功,谢谢您的支持！" : "充值失败！请联系客服"
								+ "\n QQ:" + YTAppService.serviceQq 
								+ " \n Tel:" + YTAppService.serviceTel);
				Intent intent = new Intent(this.activity.context, YTAppService.class);
				intent.putExtra("login_success", "login_success");
				this.activity.context.startService(intent);
				// Returning here keeps the shared onPayError call below for the empty-data and
				// JSON-error paths only.
				return;
			}
			catch (JSONException e)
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
	public void onFailure(ResponseData resp)
	{
		// Code -15 only shows a toast about insufficient balance; any other failure, or a null
		// response, opens the pay-error dialog.
		if ((resp != null) && (resp.code == -15))
			ErrorDialogUtil.showToast(this.activity, "余额不足", resp);
		else
			ErrorDialogUtil.onPayError("充值失败", this.activity.money, this.activity);
	}
}
