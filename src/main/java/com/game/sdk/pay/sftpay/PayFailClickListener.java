/*
 * Click handler on the card next-step screen. It closes and clears the tip dialog and reports a
 * payment error with code 2 and zero money to ChargeActivity's payment listener. It then finishes
 * this screen and asks ActivityStack to finish the activity named ChargeActivity.
 */
package com.game.sdk.pay.sftpay;

import android.view.View;

import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ActivityStack;

class PayFailClickListener implements android.view.View.OnClickListener
{
    final MoblieCardNextDealActivity activity;

    PayFailClickListener(MoblieCardNextDealActivity moblieCardNextDealActivity)
    {
        activity = moblieCardNextDealActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.tipDialog.dismiss();
        // Cleared after dismissing so the screen no longer holds the closed dialog.
        activity.tipDialog = null;
        PaymentErrorMsg paymenterrormsg = new PaymentErrorMsg();
        paymenterrormsg.code = 2;
        paymenterrormsg.msg = "\u652f\u4ed8\u672a\u6210\u529f";
        paymenterrormsg.money = 0.0D;
        ChargeActivity.paymentListener.paymentError(paymenterrormsg);
        activity.finish();
        ActivityStack.getInstance().finishActivity("ChargeActivity");
    }
}
