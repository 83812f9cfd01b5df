/*
 * Handles a tap in the amount popup list by looking up the tapped row's string in the shared
 * options list, closing the popup and copying that string into the amount field.
 */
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
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        String money = (String)pay.moneyOptions.get(position);
        pay.moneyPopup.dismiss();
        pay.moneyEdit.setText(money);
    }
}
