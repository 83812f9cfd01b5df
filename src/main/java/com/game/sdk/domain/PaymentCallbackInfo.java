/*
 * Holds a double money value and a msg string, with no behavior.
 */
package com.game.sdk.domain;

public class PaymentCallbackInfo {
    public double money;
    public String msg;
}
