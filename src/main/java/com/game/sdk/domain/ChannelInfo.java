package com.game.sdk.domain;

public class ChannelInfo {
    public int code;
    public String data;
    public String ext;
    public String msg;

    public ChannelInfo(int code, String data, String ext, String msg) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.ext = ext;
    }
}
