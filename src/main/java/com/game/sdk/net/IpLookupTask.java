/*
 * An HTTP task for the IP lookup; it passes the raw body, the number 0 and its callback to
 * ErrorDialogUtil.parseResult.
 */
package com.game.sdk.net;

import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class IpLookupTask extends AsyncHttpTask {
	final ResultCallback callback;

	IpLookupTask(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

	protected void deliverResult(String result) {
		ErrorDialogUtil.parseResult(0, result, callback);
	}

}
