/*
 * Async HTTP task used for the gamepay request. When the background call completes, its string
 * result is passed to ErrorDialogUtil.parseResult together with the constant 1 and the supplied
 * callback.
 */
package com.game.sdk.pay.yxbpay;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class GamePayTask extends AsyncHttpTask
{
	final ResultCallback callback;

	GamePayTask(ResultCallback callback)
	{
		this.callback = callback;
	}

	protected void deliverResult(String result)
	{
		ErrorDialogUtil.parseResult(1, result, this.callback);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((String)result);
	}
}
