/*
 * Used by AccountApi.login: keeps the ResultCallback and, in onPostExecute, casts the response to
 * String and forwards it with the constant 1 to ErrorDialogUtil.parseResult.
 */
package com.game.sdk.request;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.AsyncHttpTask;
import com.game.sdk.util.ErrorDialogUtil;

final class LoginTask extends AsyncHttpTask {
    final ResultCallback listener;

    LoginTask(ResultCallback listener) {
        this.listener = listener;
    }

    protected void deliverResult(String result) {
        ErrorDialogUtil.parseResult(1, result, this.listener);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }
}
