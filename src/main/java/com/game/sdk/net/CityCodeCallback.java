/*
 * Handles the IP lookup response. On success it stores the city id from the JSON data in
 * YTAppService.cityId and resets the shared retry counter. On failure it clears the city id and
 * retries through the handler, up to three attempts in total.
 */
package com.game.sdk.net;

import android.content.Context;
import android.os.Handler;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.NetworkImpl;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class CityCodeCallback implements ResultCallback {
	final Context context;
	final Handler handler;

	CityCodeCallback(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseData result) {
		// When the network dropped in the meantime, only the loading indicator is hidden and
		// cityId is left as it was.
		if (!NetworkImpl.isNetWorkConneted(context)) {
			try {
				LoadingUtil.dismiss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return;
		}
		String data = result.data;
		if (!StringUtils.isEmpty(data)) {
			try {
				JSONObject obj = new JSONObject(data);
				// An empty city_id is stored as the empty string.
				YTAppService.cityId = StringUtils.isEmpty(obj
						.getString("city_id")) ? "" : obj.getString("city_id");
				InitManager.cityRetryCount = 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			YTAppService.cityId = "";
			String prompt = "\u83b7\u53d6\u57ce\u5e02\u4ee3\u53f7\u5931\u8d25\u4e86";
			ErrorDialogUtil.showToast(context, prompt, result);
		}

	}

	@Override
	public void onFailure(ResponseData result) {
		InitManager.cityRetryCount++;
		YTAppService.cityId = "";
		// The counter goes to 1, then 2, each time with a retry; at 3 it is reset and no retry
		// follows.
		if (InitManager.cityRetryCount >= 3) {
			InitManager.cityRetryCount = 0;
		} else {
			handler.post(new CityCodeRetryTask(this));
		}
	}

}
