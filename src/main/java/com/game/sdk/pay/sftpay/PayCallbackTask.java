/*
 * Async HTTP task whose string result is passed to ErrorDialogUtil.parseResult, together with the
 * fixed value 1 and the callback given at construction.
 */
package com.game.sdk.pay.sftpay;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class PayCallbackTask extends AsyncHttpTask
{

    final ResultCallback callback;

    PayCallbackTask(ResultCallback resultcallback)
    {
        callback = resultcallback;
    }

    protected void showResult(String result)
    {
        ErrorDialogUtil.parseResult(1, result, callback);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showResult((String)result);
    }

}
