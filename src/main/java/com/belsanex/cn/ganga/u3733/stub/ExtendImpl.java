/*
 * Passes the game's role data into the shared GameConfig, where the payment code reads it back.
 */
package com.belsanex.cn.ganga.u3733.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.u3733.config.GameConfig;

public final class ExtendImpl implements IExtend {

	/* (non-Javadoc)
	 * @see com.belsanex.cn.ganga.base.IExtend#setRoleData(android.content.Context, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public final void setRoleData(Context context, String zoneId, String zoneName,
			String roleId, String roleName, String roleLevel) {
		// Only roleName and zoneId are kept; zoneName, roleId and roleLevel are ignored, and
		// setData does nothing.
		GameConfig.getInstance().setRoleName(roleName);
		GameConfig.getInstance().setServerName(zoneId);
	}

	/* (non-Javadoc)
	 * @see com.belsanex.cn.ganga.base.IExtend#setData(android.content.Context, java.lang.String, java.lang.Object)
	 */
	@Override
	public final void setData(Context context, String key, Object value) {

	}

}
