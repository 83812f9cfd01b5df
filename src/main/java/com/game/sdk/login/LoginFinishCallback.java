/*
 * Runs when a notice is dismissed: it hides the loading view and refreshes the login page.
 */
package com.game.sdk.login;

import com.game.sdk.net.NoticeDismissCallback;

/**
 * 提示信息点击之后的回调，刷新登录窗口
 * 
 */
class LoginFinishCallback implements NoticeDismissCallback
{
	final LoginPage owner;

	LoginFinishCallback(LoginPage page)
	{
		owner = page;
	}

	@Override
	public void onDismissed()
	{
		LoginPage.hideLoading();
		owner.refreshView();
	}
}
