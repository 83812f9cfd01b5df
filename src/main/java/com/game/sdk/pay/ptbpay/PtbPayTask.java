/*
 * Carries out the platform-coin pay request from PtbRequester.sendPay; the finished response
 * string is passed with the stored ResultCallback to ErrorDialogUtil.parseResult.
 */
package com.game.sdk.pay.ptbpay;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class PtbPayTask extends AsyncHttpTask {
	
	final ResultCallback listener;
	
	PtbPayTask(ResultCallback listener) {
		this.listener = listener;
	}

	protected void deliverResult(String result) {
		ErrorDialogUtil.parseResult(1, result, this.listener);
	}

	@Override
	protected void onPostExecute(Object object) {
		deliverResult((String) object);
	}
}
