/*
 * Holds an integer code, a double money value and a msg string.
 */
package com.game.sdk.domain;

public class PaymentErrorMsg {
    public int code;
    public double money;
    public String msg;
}
