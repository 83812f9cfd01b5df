/*
 * Receives the platform-coin balance reply for PtbActivity, stores the value found under "a" and
 * shows it in balanceView. An empty payload, a parse failure or a failed request shows a toast and
 * closes the activity.
 */
package com.game.sdk.pay.ptbpay;

import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.ErrorDialogUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

class BalanceCallback implements ResultCallback {
	final PtbActivity activity;
	
	BalanceCallback (PtbActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public void onSuccess(ResponseData resp) {
		// Resetting the count and stamping the time restarts the three-second throttle in
		// refreshBalance from this reply.
		activity.refreshCount = 1;
		activity.lastRefreshTime = System.currentTimeMillis();
		String data = resp.data;
		if(!StringUtils.isEmpty(data)){
			try {
				JSONObject dataObject = new JSONObject(data);
				activity.balance = dataObject.getString("a");
				
				ErrorDialogUtil.showToast(this.activity, "获取平台币成功", resp);
				activity.balanceView.setText(activity.balance);
				
			} catch (Exception e) {
				ErrorDialogUtil.showToast(this.activity, "获取平台币失败", resp);
				activity.finish();
				e.printStackTrace();
			} 
		}else{
			ErrorDialogUtil.showToast(this.activity, "获取平台币失败", resp);
			activity.finish();
		}
	}
	
	@Override
	public void onFailure(ResponseData resp) {
		activity.refreshCount = 1;
		activity.lastRefreshTime = System.currentTimeMillis();
		ErrorDialogUtil.showToast(this.activity, "获取平台币失败", resp);
		activity.finish();
	}
}
