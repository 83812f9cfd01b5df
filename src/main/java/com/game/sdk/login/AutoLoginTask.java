/*
 * Waits 2.5 seconds off the UI thread, then logs in with the stored account and password, but only
 * if the splash view is gone by then.
 */
package com.game.sdk.login;

import android.os.AsyncTask;
import android.view.View;

class AutoLoginTask extends AsyncTask
{
	final LoginPage page;
	final String account;
	final String password;

	AutoLoginTask(LoginPage page, String account, String password)
	{
		this.page = page;
		this.account = account;
		this.password = password;
	}

	protected Void waitSplash(Void... params)
	{
		try
		{
			Thread.sleep(2500L);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected void autoLogin(Void result)
	{
		// If the splash is still showing, nothing happens and no login request is sent.
		if (LoginPage.splashView.getVisibility() == View.GONE)
			page.performLogin(account, password);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return waitSplash((Void[])params);
	}

	@Override
	protected void onPostExecute(Object object) {
		autoLogin((Void) object);
	}
}
