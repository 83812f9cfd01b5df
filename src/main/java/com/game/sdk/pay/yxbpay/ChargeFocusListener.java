package com.game.sdk.pay.yxbpay;

import android.view.View;

class ChargeFocusListener
  implements View.OnFocusChangeListener
{
  final GameCurrencyActivity activity;

  ChargeFocusListener(GameCurrencyActivity paramGameCurrencyActivity)
  {
    this.activity = paramGameCurrencyActivity;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Focus changes are ignored.
  }
}
