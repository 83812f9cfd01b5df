package com.belsanex.cn.ganga.u3733.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.u3733.config.GameConfig;

public final class ExtendImpl implements IExtend {

	/* (non-Javadoc)
	 * @see com.belsanex.cn.ganga.base.IExtend#setRoleData(android.content.Context, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public final void setRoleData(Context arg0, String arg1, String arg2,
			String arg3, String arg4, String arg5) {
		GameConfig.getInstance().setRoleName(arg4);
		GameConfig.getInstance().setServerName(arg1);
	}

	/* (non-Javadoc)
	 * @see com.belsanex.cn.ganga.base.IExtend#setData(android.content.Context, java.lang.String, java.lang.Object)
	 */
	@Override
	public final void setData(Context arg0, String arg1, Object arg2) {

	}

}
