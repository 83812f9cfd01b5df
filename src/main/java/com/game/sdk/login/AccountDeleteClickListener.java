/*
 * Deletes one saved account when its row's delete icon is tapped: it clears the login fields if
 * they show that account, removes the account from the login database and from the page's list,
 * then redraws the list.
 */
package com.game.sdk.login;

import android.view.View;

import com.game.sdk.db.UserLoginDb;
import com.game.sdk.domain.LoginUser;

/**
 * 删除已经登录过的用户，如果当前界面上选择的是本用户，要清空输入框
 * 
 */
class AccountDeleteClickListener implements View.OnClickListener
{
	final AccountListAdapter adapter;
	final int position;

	AccountDeleteClickListener(AccountListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		String showUserName = adapter.page.accountField.getText().toString().trim();
		if (showUserName.equals(((LoginUser)adapter.page.accountList.get(position)).username)) {
			adapter.page.accountField.setText("");
			adapter.page.passwordField.setText("");
		}
		UserLoginDb.getInstance(LoginPage.context).deleteUser(((LoginUser)adapter.page.accountList.get(position)).username);
		// List removal comes after the database call, which reads the username from the entry at
		// this position.
		adapter.page.accountList.remove(position);
		if (adapter.page.adapter != null)
			adapter.page.adapter.notifyDataSetChanged();
	}
}
