/*
 * Handles the platform-coin pay reply for PtbActivity. A non-empty data payload counts as success:
 * it sets PayState.paySuccess, tells ChargeActivity's payment listener with the activity's money,
 * shows the thank-you dialog and starts YTAppService with a login_success extra. Any other reply
 * ends in a pay error report.
 */
package com.game.sdk.pay.ptbpay;

import android.content.Intent;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.state.PayState;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ErrorDialogUtil;

import org.apache.commons.lang.StringUtils;

class PtbPayCallback implements ResultCallback {
	final PtbActivity activity;
	
	PtbPayCallback (PtbActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseData resp) {
		String data = resp.data;
		PaymentCallbackInfo info = new PaymentCallbackInfo();
		info.money = activity.money;
		
		if(!StringUtils.isEmpty(data)){
			PayState.paySuccess = true;
			info.msg = "充值成功！";
			ChargeActivity.paymentListener.paymentSuccess(info);
			activity.showServiceDialog("使用平台充值成功！谢谢您的支持！");
			Intent intent = new Intent(activity.appContext,
					YTAppService.class);
			intent.putExtra("login_success", "login_success");
			activity.appContext.startService(intent);
		}else{
			ErrorDialogUtil.onPayError("支付失败",activity.money, activity);			
		}
	}
	
	@Override
	public void onFailure(ResponseData resp) {
		// Code -15 adds a low-balance toast before the same failure report that every failure
		// gets.
		if(resp != null && resp.code == -15){
			ErrorDialogUtil.showToast(this.activity, "余额不足",resp);		
		}
		
		ErrorDialogUtil.onPayError("充值失败",activity.money, activity);			
	}
}
