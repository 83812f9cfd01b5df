package com.game.sdk.pay.yxbpay;

import android.view.View;

import com.game.sdk.util.ActivityStack;

class CloseClickListener
  implements View.OnClickListener
{
  final GameCurrencyActivity activity;

  CloseClickListener(GameCurrencyActivity paramGameCurrencyActivity)
  {
    this.activity = paramGameCurrencyActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.activity.dialog.isShowing())
      this.activity.dialog.dismiss();
    this.activity.dialog = null;
    this.activity.finish();
    ActivityStack.getInstance().finishActivity("ChargeActivity");
  }
}
