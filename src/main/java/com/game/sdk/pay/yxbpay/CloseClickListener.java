/*
 * Close-button handler that dismisses the activity's dialog if it is showing and clears the
 * reference. It then finishes both this activity and the ChargeActivity held on the activity
 * stack.
 */
package com.game.sdk.pay.yxbpay;

import android.view.View;

import com.game.sdk.util.ActivityStack;

class CloseClickListener
  implements View.OnClickListener
{
  final GameCurrencyActivity activity;

  CloseClickListener(GameCurrencyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (this.activity.dialog.isShowing())
      this.activity.dialog.dismiss();
    this.activity.dialog = null;
    this.activity.finish();
    ActivityStack.getInstance().finishActivity("ChargeActivity");
  }
}
