/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
    void setRoleData(Context context, String zoneId, String zoneName, String roleId, String roleName, String roleLevel);

    void setData(Context context, String key, Object value);
}
