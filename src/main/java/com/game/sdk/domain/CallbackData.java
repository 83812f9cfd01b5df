/*
 * Plain mutable holder of four public string fields, with no behavior.
 */
package com.game.sdk.domain;

public class CallbackData {
    public String orderNo;
    public String time;
    public String payType;
    public String money;
}
