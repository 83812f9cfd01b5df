/*
 * Handles the pay-init response. It parses a channel list from the data, marks the SDK initialized
 * and sends message 1 to the handler. On failure it retries through the handler until the shared
 * payInitRetryCount reaches three, then shows a prompt.
 */
package com.game.sdk.net;

import android.content.Context;
import android.os.Handler;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.state.LoginStatus;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class InitCallback implements ResultCallback {
	final Context context;
	final Handler handler;

	InitCallback(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseData result) {
		try {
			LoadingUtil.dismiss();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			JSONObject obj = new JSONObject(result.data);
			String channelLists = obj.getString("a");
			// Channels are replaced only when key "a" holds a non-empty string; otherwise the
			// existing list stays.
			if (!StringUtils.isEmpty(channelLists)) {
				YTAppService.channels = InitManager.parseChannelList(channelLists);
			}
			LoginStatus.setInitialized(true, context);
			InitManager.payInitRetryCount = 0;
			// Sent after the initialized flag is set, so the handler's receiver can rely on that
			// flag.
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			LoginStatus.setInitialized(false, context);
			e.printStackTrace();
			// A parse error counts as a failed attempt and uses the same retry counter.
			onFailure(result);
		}
	}

	@Override
	public void onFailure(ResponseData result) {
		InitManager.payInitRetryCount++;
		// Three failures in a row end the retries and reset the counter for the next run.
		if (InitManager.payInitRetryCount >= 3) {
			InitManager.payInitRetryCount = 0;
			String prompt = "\u4eb2\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
			ErrorDialogUtil.showToast(context, prompt, result);
			try {
				LoadingUtil.dismiss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			handler.post(new ChannelRetryTask(this));
		}
	}

}
