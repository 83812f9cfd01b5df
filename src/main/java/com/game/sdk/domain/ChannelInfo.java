/*
 * Holds a numeric code and three strings as public mutable fields; the constructor fills all four
 * at once.
 */
package com.game.sdk.domain;

public class ChannelInfo {
    public int code;
    public String name;
    public String ext;
    public String payType;

    public ChannelInfo(int code, String name, String ext, String payType) {
        this.code = code;
        this.payType = payType;
        this.name = name;
        this.ext = ext;
    }
}
