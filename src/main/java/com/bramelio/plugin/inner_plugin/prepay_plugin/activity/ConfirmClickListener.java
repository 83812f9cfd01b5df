/*
 * Handles the confirm button on NotifyActivity. It reads the activity's tradeStatus and
 * responseMessage and ends the activity through finishWithResult with a success, fail or unknown
 * code, using the same branches as NotifyActivity.onKeyDown.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.view.View;

import com.bramelio.plugin.conf.PluginConfig;

final class ConfirmClickListener
implements View.OnClickListener
{
	final NotifyActivity notifyActivity;

	ConfirmClickListener(NotifyActivity notifyActivity)
	{
		this.notifyActivity = notifyActivity;
	}

	@Override
	public final void onClick(View view) {
		if (this.notifyActivity.tradeStatus.equals(PluginConfig.TRADE_STATUS_SUCCESS)) {
			this.notifyActivity.finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_SUCCESS, null, null);
		}

		if (this.notifyActivity.tradeStatus.equals(PluginConfig.TRADE_STATUS_FAIL)) {
			// A fail message of "E1#Card locked" gives errorCode "E1" and msg "Card locked". A
			// message with no '#', or with two such as "a#b#c", falls back to PE010 with the whole
			// text.
			String[] responseCodeArr = this.notifyActivity.responseMessage.split("#");
			if (responseCodeArr.length == 2) {
				String errorCode = responseCodeArr[0];
				String msg = responseCodeArr[1];
				this.notifyActivity.finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL, errorCode, msg); } else {
				this.notifyActivity.finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL, "PE010", this.notifyActivity.responseMessage);
			}
		}

		if (this.notifyActivity.tradeStatus.equals(PluginConfig.TRADE_STATUS_UNKNOWN)) {
			this.notifyActivity.finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN, "PE005", "预付费卡交易未知");
		}
	}
}
