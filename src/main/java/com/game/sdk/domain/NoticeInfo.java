package com.game.sdk.domain;

public class NoticeInfo {
    public int code;
    public String detail;
    public String message;
}
