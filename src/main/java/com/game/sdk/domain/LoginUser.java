/*
 * Mutable holder of user and purchase fields. roleId, serverId, token, username, password and
 * userId start as empty strings, the other strings as null, and payType, chargeMode and retryCount
 * as 0, 2 and 0.
 */
package com.game.sdk.domain;

public class LoginUser {
    public String appId;
    public String callbackUrl;
    public String channelName;
    public String extraData;
    public int payType = 0;
    public int chargeMode = 2;
    public String productDesc;
    public String productName;
    public int retryCount = 0;
    public String roleId = "";
    public String secret;


    public String serverId = "";

    public String token = "";
    public String username = "";
    public String password = "";
    public String userId = "";
    public String nickname;
    public String smsCode;
}
