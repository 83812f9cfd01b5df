/*
 * Focus listener bound to a GameCurrencyActivity whose onFocusChange does nothing, so attaching it
 * leaves focus behaviour unchanged.
 */
package com.game.sdk.pay.yxbpay;

import android.view.View;

class ChargeFocusListener
  implements View.OnFocusChangeListener
{
  final GameCurrencyActivity activity;

  ChargeFocusListener(GameCurrencyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // Focus changes are ignored.
  }
}
