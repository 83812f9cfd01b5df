package com.game.sdk.pay.sftpay;

import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ShenFuCardPay pay;

    CardItemClickListener(ShenFuCardPay shenfucardpay)
    {
        pay = shenfucardpay;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        String money = (String)pay.moneyOptions.get(i);
        pay.moneyPopup.dismiss();
        pay.moneyEdit.setText(money);
    }
}
