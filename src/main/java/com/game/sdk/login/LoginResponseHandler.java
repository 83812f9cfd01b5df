/*
 * Handles the server's reply to a login request. On code 1 with a non-empty field "a", it saves
 * the account locally, records the user id and token on the app service, and applies the mode from
 * field "c". It then reports success to the login listener and starts the app service. Any other
 * reply reports an error, shows it and closes the login activity. A failed request hides loading
 * and resets login state without closing anything.
 */
package com.game.sdk.login;

import android.content.Intent;
import android.widget.Toast;

import com.game.sdk.YTAppService;
import com.game.sdk.db.UserLoginDb;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResultCallback
{
	final LoginPage page;
	final String account;
	final String password;

	LoginResponseHandler(LoginPage page, String account, String password)
	{
		this.page = page;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(ResponseData response)
	{
		// A reply arriving after the login flow has finished is ignored.
		if (page.loginFinished)
			return;
		LogincallBack callBack = new LogincallBack();
		if ((response != null) && (response.code == 1))
			try {
				JSONObject jsonObject = new JSONObject(response.data);
				if (JsonUtil.isJsonNullOrEmpty(jsonObject, "a"))
					return;
				JSONObject dataObject = new JSONObject(response.data);
				String userId = dataObject.getString("a");
				String token = dataObject.getString("b");
				// An existing entry is deleted and saved again rather than left in place, so the
				// stored password is the one just used.
				if (!UserLoginDb.getInstance(LoginPage.context).hasUser(account)) {
					UserLoginDb.getInstance(LoginPage.context).saveUser(account, password);
				} else {
					UserLoginDb.getInstance(LoginPage.context).deleteUser(account);
					UserLoginDb.getInstance(LoginPage.context).saveUser(account, password);
				}
				YTAppService.loggedIn = true;
				YTAppService.userInfo = LoginPage.currentUser;
				YTAppService.userInfo.token = token;
				YTAppService.userInfo.userId = ("" + userId);
				callBack.mem_id = userId;
				callBack.user_token = ConfigHolder.sessionCookie;
				int mode = Integer.parseInt(jsonObject.getString("c"));
				LoginPage.applyMode(page, mode);

				YTAppService.loggedIn = true;
				LoginPage.loginListener.loginSuccess(callBack);
				Intent intent = new Intent(LoginPage.context, YTAppService.class);
				intent.putExtra("login_success", "login_success");
				LoginPage.context.startService(intent);
			} catch (JSONException e) {
				// A malformed body or a missing "b" or "c" lands here and is only printed, so the
				// loading view stays and neither listener callback runs.
				e.printStackTrace();
			}
		else {
			LoginPage.hideLoading();
			LoginPage.resetLoginState();
			// A null response yields error code 0 and a default server-error message; otherwise
			// the server's own code and message are used.
			int errorCode = 0;
			if (response != null)
				errorCode = response.code;
			String message = "服务器内部错误，请您联系客服";
			if (response != null)
				message = response.msg;
			LoginErrorMsg errorMsg = new LoginErrorMsg(errorCode, message);
			LoginPage.loginListener.loginError(errorMsg);
			Toast.makeText(LoginPage.context, message, Toast.LENGTH_SHORT).show();
			LoginPage.context.finish();
		}
	}

	@Override
	public void onFailure(ResponseData response)
	{
		ErrorDialogUtil.showToast(LoginPage.context, "登录失败", response);
		LoginPage.hideLoading();
		LoginPage.resetLoginState();
	}
}
