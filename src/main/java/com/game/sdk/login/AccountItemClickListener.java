/*
 * Copies the account picked from the drop-down list into the login fields and the shared current
 * user, closing the list dialog first.
 */
package com.game.sdk.login;

import android.view.View;
import android.widget.AdapterView;

import com.game.sdk.domain.LoginUser;

/**
 * 点击下拉框中的帐号，让接口中的用户名和密码为选中的账号和密码
 * 
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener
{
	final LoginPage page;

	AccountItemClickListener(LoginPage page)
	{
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		page.accountDialog.dismiss();
		page.selectedUser = ((LoginUser)page.accountList.get(position));
		page.accountField.setText(page.selectedUser.username);
		page.passwordField.setText(page.selectedUser.password);
		page.accountField.setEnabled(true);
		// This static current user is what a later successful login hands to the app service as
		// its user info.
		LoginPage.currentUser.username=page.selectedUser.username;
		LoginPage.currentUser.password=page.selectedUser.password;
		if (page.selectedUser.payType == 0)
		{
		}
		
	}
}
