/*
 * Async HTTP task used for the balance (getmoney) request. It has the same structure as the pay
 * task: the finished string result goes to ErrorDialogUtil.parseResult with the constant 1 and the
 * callback.
 */
package com.game.sdk.pay.yxbpay;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class GetMoneyTask extends AsyncHttpTask
{
	final ResultCallback callback;

	GetMoneyTask(ResultCallback callback)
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
