/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.helper;

public class SFOnlineUser {
    public final String channelUserId;
    public final String userName;
    public final String token;

    public SFOnlineUser(String channelUserId, String userName, String token) {
        this.channelUserId = channelUserId;
        this.userName = userName;
        this.token = token;
    }
}
