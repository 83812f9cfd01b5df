package com.game.sdk.pay.yxbpay;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class GamePayTask extends AsyncHttpTask
{
	final ResultCallback callback;

	GamePayTask(ResultCallback paramResultCallback)
	{
		this.callback = paramResultCallback;
	}

	protected void showResult(String paramString)
	{
		ErrorDialogUtil.parseResult(1, paramString, this.callback);
	}

	@Override
	protected void onPostExecute(Object paramObject)
	{
		showResult((String)paramObject);
	}
}
