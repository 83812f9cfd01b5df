/*
 * Handles the reply to an account registration. On success it stores the account and password
 * locally, clears the first-install setting, publishes the new user as logged in and notifies the
 * login listener. An empty or malformed reply shows a toast and closes the activity, while a
 * failed request only shows a toast.
 */
package com.game.sdk.login;

import android.app.Activity;
import android.content.SharedPreferences;

import com.game.sdk.YTAppService;
import com.game.sdk.db.UserLoginDb;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.ErrorDialogUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements ResultCallback {
	final LoginFlow host;

	final Activity activity;

	final String account;

	final String password;

	RegisterCallback(LoginFlow host, Activity activity, String account,
			String password) {
		this.host = host;
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(ResponseData resp) {
		String data = resp.data;
		if (StringUtils.isEmpty(data)) {
            ErrorDialogUtil.showToast(this.activity, "服务器没有数据给我们", null);
			this.activity.finish();
		} else {
			try {
				JSONObject jo = new JSONObject(data);
				// The data object carries the user id under a and the nickname under b.
				int uid = ((Integer) jo.get("a")).intValue();
				String nickname = (String) jo.get("b");
				// An existing entry is deleted before saving, so the stored password is replaced
				// with the one just registered.
				if (!UserLoginDb.getInstance(this.activity).hasUser(
						this.account)) {
					UserLoginDb.getInstance(this.activity).saveUser(this.account,
							this.password);
				} else {
					UserLoginDb.getInstance(this.activity).deleteUser(this.account);
					UserLoginDb.getInstance(this.activity).saveUser(this.account,
							this.password);
				}
				SharedPreferences.Editor editor = this.host.preferences.edit();
				editor.putBoolean("isfirst_install_config", false);
				editor.commit();
				LogincallBack callbackdata = new LogincallBack();
				YTAppService.loggedIn = true;
				// The global user info is filled before finishLogin and the listener run, so both
				// see the new id and nickname.
				YTAppService.userInfo = this.host.userInfo;
				YTAppService.userInfo.nickname = nickname;
				YTAppService.userInfo.userId = uid + "";
				this.host.finishLogin();
				callbackdata.mem_id = uid + "";
				// The token handed to the listener is the session cookie held by ConfigHolder.
				callbackdata.user_token = ConfigHolder.sessionCookie;
				LoginPage.loginListener.loginSuccess(callbackdata);
			} catch (JSONException e) {
				e.printStackTrace();
                ErrorDialogUtil.showToast(this.activity, "服务器格式不对", null);
				this.activity.finish();
			}
		}
	}

	@Override
	public void onFailure(ResponseData resp) {
        ErrorDialogUtil.showToast(this.activity, "注册帐号失败", resp);
	}
}
