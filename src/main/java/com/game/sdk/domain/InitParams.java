/*
 * Collects request fields as strings and renders them two ways: toJson maps each field to a short
 * key for the request body, and toQueryString writes the same keys, minus three, as an a=...&b=...
 * string that callers sign. Callers fill fields through setters, call toQueryString, store the
 * signature with setExtra4, then call toJson. Because key az is outside the query string, that
 * order keeps the signature out of its own input. Fields default to empty strings, so unset fields
 * still appear, with empty values.
 */
package com.game.sdk.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InitParams implements Serializable {
    /**
     * Empty defaults matter here: toQueryString would write the text null for a null field, while
     * JSONObject.put with a null value drops the key, so a setter given null makes the two outputs
     * disagree.
     */
    private String appId = "";
    private String username = "";
    private String channel = "";
    private String type = "";
    private String gameId = "";
    private String agentId = "";
    private String agentKey = "";
    private String password = "";
    private String deviceId = "";
    private String imei = "";
    private String androidId = "";
    private String macAddress = "";
    private String model = "";
    private String osVersion = "";
    private String sdkVersion = "";
    private String mobile = "";
    private String bindMobile = "";
    private String smsCode = "";
    private String sessionToken = "";
    private String realName = "";
    private String idCard = "";
    private String verifyCode = "";
    private String newPassword = "";
    /**
     * extra1 to extra8 are generic slots; their keys in toJson are x, y, z, az, ab, ac, ai, ak,
     * which is not a continuous sequence.
     */
    private String extra1 = "";
    private String extra2 = "";
    private String extra3 = "";
    private String extra4 = "";
    private String extra5 = "";
    private String extra6 = "";
    private String extra7 = "";
    private String extra8 = "";
    /**
     * amount through attach use keys ad to an, skipping ai and ak, which belong to extra7 and
     * extra8.
     */
    private String amount = "";
    private String userId = "";
    private String payWay = "";
    private String payToken = "";
    private String ptbAmount = "";
    private String roleId = "";
    private String serverId = "";
    private String payType = "";
    private String attach = "";

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    /**
     * Key y; AccountApi stores the per-action sign here before building the query string, so it is
     * part of the signed text.
     */
    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    /**
     * Key az; because it is excluded from toQueryString, it can hold a signature of that string
     * without changing the string.
     */
    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    /**
     * Builds a new JSONObject from the current field values on each call; later setter calls do
     * not affect an object already returned. A JSONException is only printed, and the possibly
     * partial object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", this.appId);
            json.put("b", this.username);
            json.put("c", this.channel);
            json.put("d", this.type);
            json.put("e", this.gameId);
            json.put("f", this.agentId);
            json.put("g", this.agentKey);
            json.put("h", this.password);
            json.put("i", this.deviceId);
            json.put("j", this.imei);
            json.put("k", this.androidId);
            json.put("l", this.macAddress);
            json.put("m", this.model);
            json.put("n", this.osVersion);
            json.put("o", this.sdkVersion);
            json.put("p", this.mobile);
            json.put("q", this.bindMobile);
            json.put("r", this.smsCode);
            json.put("s", this.sessionToken);
            json.put("t", this.realName);
            json.put("u", this.idCard);
            json.put("v", this.verifyCode);
            json.put("w", this.newPassword);
            json.put("x", this.extra1);
            json.put("y", this.extra2);
            json.put("z", this.extra3);
            // az breaks the run of one-letter keys; after z the two-letter keys are not assigned
            // in alphabetical order, so look up each key rather than inferring it.
            json.put("az", this.extra4);
            json.put("ab", this.extra5);
            json.put("ac", this.extra6);
            json.put("ai", this.extra7);
            json.put("ak", this.extra8);
            json.put("ad", this.amount);
            json.put("ae", this.userId);
            json.put("af", this.payWay);
            json.put("ag", this.payToken);
            json.put("ah", this.ptbAmount);
            json.put("aj", this.roleId);
            json.put("al", this.serverId);
            json.put("am", this.payType);
            json.put("an", this.attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

    /**
     * Key ak; it is not part of toQueryString, so setting it after signing leaves the signature
     * input unchanged.
     */
    public void setExtra8(String extra8) {
        this.extra8 = extra8;
    }

    // Input for the request signature; leaves out "az", "ai" and "ak".
    public String toQueryString() {
        // Pairs are appended in a fixed order, with raw values and no URL encoding. Since the
        // result is the signing input, reordering, adding or dropping a pair changes every
        // signature. Example: appId 10, username bob and everything else empty gives
        // a=10&b=bob&c=&d=&e= and so on, ending with &an=.
        StringBuilder builder = new StringBuilder();
        builder.append("a=").append(this.appId)
                .append("&b=").append(this.username)
                .append("&c=").append(this.channel)
                .append("&d=").append(this.type)
                .append("&e=").append(this.gameId)
                .append("&f=").append(this.agentId)
                .append("&g=").append(this.agentKey)
                .append("&h=").append(this.password)
                .append("&i=").append(this.deviceId)
                .append("&j=").append(this.imei)
                .append("&k=").append(this.androidId)
                .append("&l=").append(this.macAddress)
                .append("&m=").append(this.model)
                .append("&n=").append(this.osVersion)
                .append("&o=").append(this.sdkVersion)
                .append("&p=").append(this.mobile)
                .append("&q=").append(this.bindMobile)
                .append("&r=").append(this.smsCode)
                .append("&s=").append(this.sessionToken)
                .append("&t=").append(this.realName)
                .append("&u=").append(this.idCard)
                .append("&v=").append(this.verifyCode)
                .append("&w=").append(this.newPassword)
                .append("&x=").append(this.extra1)
                .append("&y=").append(this.extra2)
                .append("&z=").append(this.extra3)
                .append("&ab=").append(this.extra5)
                .append("&ac=").append(this.extra6)
                .append("&ad=").append(this.amount)
                .append("&ae=").append(this.userId)
                .append("&af=").append(this.payWay)
                .append("&ag=").append(this.payToken)
                .append("&ah=").append(this.ptbAmount)
                .append("&aj=").append(this.roleId)
                .append("&al=").append(this.serverId)
                .append("&am=").append(this.payType)
                .append("&an=").append(this.attach);
        return builder.toString();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Key ai; like extra8, it is left out of toQueryString, so it can be set after signing without
     * changing the signed text.
     */
    public void setExtra7(String extra7) {
        this.extra7 = extra7;
    }

    public void setAgentKey(String agentKey) {
        this.agentKey = agentKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }


    public void setModel(String model) {
        this.model = model;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }


    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Key s; the mobile flows in AccountApi put the phone number here as well as in username.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }


    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }


    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }


    /**
     * Key w; AccountApi uses it to carry SignUtil.signVersion as text, not a new password.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setPtbAmount(String ptbAmount) {
        this.ptbAmount = ptbAmount;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
