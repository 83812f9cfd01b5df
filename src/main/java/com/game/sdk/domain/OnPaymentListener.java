/*
 * Callback the game supplies to receive payment success or error results.
 */
package com.game.sdk.domain;

public interface OnPaymentListener {
    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    public void paymentError(PaymentErrorMsg paymentErrorMsg);
}
