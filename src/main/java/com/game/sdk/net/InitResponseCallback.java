/*
 * Handles the init response. It stores the server flags, client IP and message in YTAppService,
 * then starts the pay-init request and schedules the city-code fetch after 5 seconds and the
 * notice download after 30 seconds. A failed or unparsable response marks the SDK uninitialized
 * and calls startInit again after one second. After three attempts in total it shows a prompt
 * instead.
 */
package com.game.sdk.net;

import android.content.Context;
import android.os.Handler;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.state.LoginStatus;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.NetworkImpl;

import org.json.JSONException;
import org.json.JSONObject;

final class InitResponseCallback implements ResultCallback {


	final Context context;
	final Handler handler;

	InitResponseCallback(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseData result) {
		// If the device is offline at this point, only the loading indicator is hidden and nothing
		// further runs.
		if (!NetworkImpl.isNetWorkConneted(context)) {
			try {
				LoadingUtil.dismiss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			JSONObject obj = null;
			try {
				obj = new JSONObject(result.data);
				YTAppService.initFlag = obj.getInt("a");
				YTAppService.clientIp = obj.getString("b");
				YTAppService.initMode = obj.getInt("c");
				YTAppService.initMessage = obj.getString("d");
				// The counter is reset only after all four fields parse, and before the follow-up
				// requests start.
				InitManager.initRetryCount = 0;

				InitManager.loadChannelList(context, handler);
				// Delays are in milliseconds: 30000 is 30 s for the notice and 5000 is 5 s for the
				// city code.
				handler.postDelayed(
						new LoadNoticeTask(this), 30000);
				handler.postDelayed(new CityCodeDelayedTask(this), 5000);

			} catch (JSONException e) {

				e.printStackTrace();
				// A missing key lands here after some fields may already be stored, and onFailure
				// schedules a full retry. obj is still non-null when only a key was missing, so
				// the block below still reads "e".
				onFailure(result);
			}

			try {

				// Key "e" holds the customer-service contacts and is skipped when empty. A parse
				// error here only clears the initialized flag and does not retry.
				if (obj != null && !"".equals(obj.getString("e"))) {
					obj = obj.getJSONObject("e");
					if (obj != null) {
						YTAppService.serviceQq = obj.getString("qq");
						YTAppService.serviceWx = obj.getString("wx");
						YTAppService.serviceQqGroup = obj.getString("qqgroup");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LoginStatus.setInitialized(false, context);
			}

		}

	}

	@Override
	public void onFailure(ResponseData result) {
		LoginStatus.setInitialized(false,context);
		InitManager.initRetryCount++;
		// Example: the first failure sets the counter to 1 and retries after 1000 ms; the third
		// sets it to 3, resets it and shows the prompt.
		if (InitManager.initRetryCount >= 3) {
			InitManager.initRetryCount = 0;
			String prompt = "\u4eb2\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc";
			if (LoadingUtil.isShowing()) {
				try {
					LoadingUtil.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			ErrorDialogUtil.showToast(context, prompt, result);
		} else {
			handler.postDelayed(new InitRetryTask(
					this), 1000);
		}

	}

}
