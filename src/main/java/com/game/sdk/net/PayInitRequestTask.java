/*
 * An HTTP task for the pay-init request; it passes the raw body, the number 1 and its callback to
 * ErrorDialogUtil.parseResult, as NoticeRequestTask does.
 */
package com.game.sdk.net;

import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

class PayInitRequestTask extends AsyncHttpTask {

	final InitManager manager;
	final ResultCallback callback;

	PayInitRequestTask(InitManager manager, ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);

	}

	protected void deliverResult(String result) {
		ErrorDialogUtil.parseResult(1, result, callback);
	}
}
