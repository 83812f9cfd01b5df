/*
 * Closes the success dialog from its confirm button, then finishes PtbActivity and the activity
 * ActivityStack knows as "ChargeActivity", so the whole charge flow exits.
 */
package com.game.sdk.pay.ptbpay;

import android.view.View;

import com.game.sdk.util.ActivityStack;

class CloseDialogListener implements View.OnClickListener {
	final PtbActivity activity;
	
	CloseDialogListener(PtbActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public void onClick(View v) {
		if (activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		activity.dialog = null;
		// 退出全部
		activity.finish();
		ActivityStack.getInstance().finishActivity("ChargeActivity");
	}
}
