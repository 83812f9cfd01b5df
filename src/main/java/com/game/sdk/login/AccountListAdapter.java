/*
 * Feeds the page's saved-account list to the drop-down, where each row shows a username and a
 * delete icon. Layout and view ids are looked up by name at run time, and each row rebinds its
 * delete listener to its current position.
 */
package com.game.sdk.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.LoginUser;
import com.game.sdk.util.MResource;

class AccountListAdapter extends BaseAdapter
{
	final LoginPage page;
	private ImageView deleteButton;

	AccountListAdapter(LoginPage page)
	{
		this.page = page;
	}

	@Override
	public int getCount()
	{
		return page.accountList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return page.accountList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = page.inflater.inflate(MResource.getIdByName(LoginPage.context, "layout", "ttw_pw_list_item"), null);
		TextView nameView = (TextView)convertView.findViewById(MResource.getIdByName(LoginPage.context, "id", "tv_username"));
		deleteButton = ((ImageView)convertView.findViewById(MResource.getIdByName(LoginPage.context, "id", "ib_delete")));
		// A new listener is set on every call because a recycled row may now stand for a different
		// position.
		deleteButton.setOnClickListener(new AccountDeleteClickListener(this,position));
		nameView.setText(((LoginUser)page.accountList.get(position)).username);
		return convertView;
	}
}
