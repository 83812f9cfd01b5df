/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class ISFOnlineUserHoloder {
    public static SFOnlineUser createUser(Activity activity, String channelUserId, String userName, String token) {
        return new SFOnlineUser(channelUserId, userName, token);
    }
}
