/*
 * Handles the server reply to the pay-data request. On a non-empty data payload it reads the
 * signing key under "b", asks the activity for its pre-sign message and starts the plugin payment.
 * An empty payload, bad JSON or a failed request is reported as a pay error with the activity's
 * amount.
 */
package com.game.sdk.pay.bramelio;

import android.util.Log;

import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.Md5Util;
import com.bramelio.plugin.api.BramelioPlugin;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class PayRequestCallback implements ResultCallback {
	final BrameLioActivity activity;
	
	PayRequestCallback (BrameLioActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseData resp) {
		String data = resp.data;
		if(!StringUtils.isEmpty(data)){
			try {
				JSONObject dataObject = new JSONObject(data);
				String signKey = dataObject.getString("b");
				String preSign = activity.buildPreSignMessage(activity.payType);	
				// The signature is the MD5 of the pre-sign message joined by "&" to the MD5 of the
				// key; it is appended together with the sign type.
				String token = preSign + "&mhtSignature=" + Md5Util.md5(preSign + "&" + Md5Util.md5(signKey)) + "&mhtSignType=MD5";
				Log.e("token", token);
				BramelioPlugin.pay(activity, token);	
			} catch (JSONException e) {
				ErrorDialogUtil.onPayError("转换数据异常", activity.amount, activity);
				e.printStackTrace();
			}
		}else{
			ErrorDialogUtil.onPayError("请求现代支付失败",activity.amount, activity);			
		}
	}
	
	@Override
	public void onFailure(ResponseData resp) {
		ErrorDialogUtil.onPayError("请求现代支付失败 ",activity.amount, activity);			
	}
}
