/*
 * Holds two public string fields, mem_id and user_token, with no behavior.
 */
package com.game.sdk.domain;

public class LogincallBack {
    public String mem_id;
    public String user_token;
}
