/*
 * Loads the most recently used account from the login database on a background thread and, back on
 * the UI thread, fills the login fields with it. When both username and password are present, it
 * starts auto login if the page allows it; otherwise it hides the loading view.
 */
package com.game.sdk.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.game.sdk.db.UserLoginDb;
import com.game.sdk.domain.LoginUser;
import com.game.sdk.util.Logger;

/**
 * 查询上次登录的自动登录
 * 
 */
class AccountInfoTask extends AsyncTask
{
	final LoginPage page;

	AccountInfoTask(LoginPage page)
	{
		this.page = page;
	}

	protected LoginUser queryAccount(Void... params) {
		LoginUser user = null;
		try {
			// Any exception here is logged and leaves user null, which showAccount treats as no
			// saved account.
			user = UserLoginDb.getInstance(LoginPage.context).getLastUser();
		} catch (Exception e) {
			Logger.msg("" + e.getMessage());
			e.printStackTrace();
		}
		return user;
	}

	protected void showAccount(LoginUser user) {
		if ((user != null) && (!TextUtils.isEmpty(user.username)) && (!TextUtils.isEmpty(user.password))) {
			Logger.msg("test()执行了吗");
			page.accountField.setText(user.username);
			page.passwordField.setText(user.password);
			page.accountDisplay.setText(user.username + ",");
			if (page.autoLoginEnabled) {
				page.prepareAutoLogin();
				page.startAutoLogin();
			} else {
				LoginPage.hideLoading();
			}
		} else {
			Logger.msg("showlogin()执行了吗");
			LoginPage.hideLoading();
		}
		super.onPostExecute(user);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return queryAccount((Void[])params);
	}

	@Override
	protected void onPostExecute(Object object) {
		showAccount((LoginUser) object);
	}
}
