/*
 * Adapter behind the amount popup list. It reads the pay screen's shared options list for the
 * count and items, and shows each string in one row view.
 */
package com.game.sdk.pay.sftpay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.util.MResource;

class MoneyListAdapter extends BaseAdapter
{

    final ShenFuCardPay pay;

    MoneyListAdapter(ShenFuCardPay shenfucardpay)
    {
        pay = shenfucardpay;
    }

    @Override
    public int getCount()
    {
        return pay.moneyOptions.size();
    }

    @Override
    public Object getItem(int position)
    {
        return pay.moneyOptions.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the row id, since rows have no other key.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // A recycled row is reused when one is passed in, and the row layout is inflated only when
        // none exists. Layout and view ids are looked up by name at run time.
        if (view == null)
        {
            view = pay.inflater.inflate(MResource.getIdByName(pay.context, "layout", "ttw_money_list_item"), null);
        }
        ((TextView)view.findViewById(MResource.getIdByName(pay.context, "id", "tv_username"))).setText((CharSequence)pay.moneyOptions.get(position));
        return view;
    }
}
