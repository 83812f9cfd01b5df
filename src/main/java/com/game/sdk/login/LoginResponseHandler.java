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
		if (page.loginFinished)
			return;
		LogincallBack callBack = new LogincallBack();
		if ((response != null) && (response.code == 1))
			try {
				JSONObject jsonObject = new JSONObject(response.data);
				if (JsonUtil.isJsonNullOrEmpty(jsonObject, "a"))
					return;
				JSONObject dataObject = new JSONObject(response.data);
				String s1 = dataObject.getString("a");
				String s2 = dataObject.getString("b");
				if (!UserLoginDb.getInstance(LoginPage.context).hasUser(account)) {
					UserLoginDb.getInstance(LoginPage.context).saveUser(account, password);
				} else {
					UserLoginDb.getInstance(LoginPage.context).deleteUser(account);
					UserLoginDb.getInstance(LoginPage.context).saveUser(account, password);
				}
				YTAppService.loggedIn = true;
				YTAppService.userInfo = LoginPage.currentUser;
				YTAppService.userInfo.token = s2;
				YTAppService.userInfo.userId = ("" + s1);
				callBack.mem_id = s1;
				callBack.user_token = ConfigHolder.sessionCookie;
				int i = Integer.parseInt(jsonObject.getString("c"));
				LoginPage.applyMode(page, i);

				YTAppService.loggedIn = true;
				LoginPage.loginListener.loginSuccess(callBack);
				Intent intent = new Intent(LoginPage.context, YTAppService.class);
				intent.putExtra("login_success", "login_success");
				LoginPage.context.startService(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		else {
			LoginPage.hideLoading();
			LoginPage.resetLoginState();
			int k = 0;
			if (response != null)
				k = response.code;
			String str = "服务器内部错误，请您联系客服";
			if (response != null)
				str = response.msg;
			LoginErrorMsg errorMsg = new LoginErrorMsg(k, str);
			LoginPage.loginListener.loginError(errorMsg);
			Toast.makeText(LoginPage.context, str, 0).show();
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
