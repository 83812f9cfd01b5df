/*
 * Receives focus changes on PtbActivity's money view and leaves them without effect.
 */
package com.game.sdk.pay.ptbpay;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {
	final PtbActivity activity;
	
	FocusListener(PtbActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

	}
}
