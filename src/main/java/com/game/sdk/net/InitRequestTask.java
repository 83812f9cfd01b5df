/*
 * An HTTP task for the init request that parses the response body into ResponseData itself. It
 * calls onSuccess only when the code is 1.
 */
package com.game.sdk.net;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.game.sdk.domain.ResponseData;
import com.game.sdk.util.AsyncHttpTask;

class InitRequestTask extends AsyncHttpTask {

	final InitManager manager;
	final ResultCallback callback;

	InitRequestTask(InitManager manager, ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String) result);
	}

	protected void handleResponse(String result) {
		// An empty body or invalid JSON reports failure with null, so onFailure must accept a null
		// result. A code other than 1 passes the parsed data.
		if (StringUtils.isEmpty(result)) {
			callback.onFailure(null);
		} else {
			try {
				JSONObject responseObj = new JSONObject(result);
				ResponseData data = new ResponseData();
				data.parseBaseResult(responseObj);
				if (data.code == 1) {
					callback.onSuccess(data);
				} else {

					callback.onFailure(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(null);
			}
		}
	}

}
