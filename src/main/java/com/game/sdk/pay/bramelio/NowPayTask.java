/*
 * Carries out the pay-data request as an AsyncHttpTask; when it finishes, the raw response string
 * is passed with the stored ResultCallback to ErrorDialogUtil.parseResult.
 */
package com.game.sdk.pay.bramelio;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class NowPayTask extends AsyncHttpTask {
	
	final ResultCallback listener;
	
	NowPayTask(ResultCallback listener) {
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
