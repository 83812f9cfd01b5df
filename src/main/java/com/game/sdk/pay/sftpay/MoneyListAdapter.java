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
    public Object getItem(int i)
    {
        return pay.moneyOptions.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            view = pay.inflater.inflate(MResource.getIdByName(pay.context, "layout", "ttw_money_list_item"), null);
        }
        ((TextView)view.findViewById(MResource.getIdByName(pay.context, "id", "tv_username"))).setText((CharSequence)pay.moneyOptions.get(i));
        return view;
    }
}
