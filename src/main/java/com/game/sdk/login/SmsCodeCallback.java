/*
 * Receives the reply to an SMS code request and closes the progress dialog in both outcomes. On
 * success it puts code a into the input view and into both login state fields.
 */
package com.game.sdk.login;

import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.ui.LoadingDialog;
import com.game.sdk.util.ErrorDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallback implements ResultCallback {
	final LoginFlow host;

	final LoadingDialog progress;

	SmsCodeCallback(LoginFlow host, LoadingDialog progress) {
		this.host = host;
		this.progress = progress;
	}

	@Override
	public void onSuccess(ResponseData resp) {
		this.progress.dismiss();
		try {
			// The value is discarded, but a missing key b throws and leads to the failure toast.
			new JSONObject(resp.data).getString("b");
			String sms_code = new JSONObject(resp.data).getString("a");
			this.host.smsCodeView.setText(sms_code);
			this.host.userInfo.smsCode = sms_code;
			this.host.smsCode = sms_code;
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorDialogUtil.showToast(this.host, "获取验证码失败", null);
		}
	}

	@Override
	public void onFailure(ResponseData resp) {
		this.progress.dismiss();
		ErrorDialogUtil.showToast(this.host, "获取验证码失败", resp);
	}
}
