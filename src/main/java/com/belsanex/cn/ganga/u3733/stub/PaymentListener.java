/*
 * Relays the channel SDK's payment result to the callback of the payment most recently started by
 * ChargerImpl.
 */
package com.belsanex.cn.ganga.u3733.stub;

import android.util.Log;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

final class PaymentListener implements OnPaymentListener {

	@Override
	public final void paymentSuccess(PaymentCallbackInfo paymentcallbackinfo) {
		String msg = paymentcallbackinfo.msg;
		// Reports fixed strings to the game; the SDK's message is only logged.
		ChargerImpl.currentPayInfo.payCallback.onSuccess("pay ssuccess");
	    Log.e("3733youxi", "pay  success" + msg);
	}

	@Override
	public final void paymentError(PaymentErrorMsg paymenterrormsg) {

		String msg = paymenterrormsg.msg;
		ChargerImpl.currentPayInfo.payCallback.onFailed("fail");
		Log.e("3733youxi", "pay  fail" + msg);
	}

}
