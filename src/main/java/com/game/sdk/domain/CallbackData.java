package com.game.sdk.domain;

public class CallbackData {
    public String key;
    public String tag;
    public String label;
    public String value;
}
