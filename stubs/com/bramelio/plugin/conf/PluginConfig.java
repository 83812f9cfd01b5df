// Stand-in for the pay plug-in core's configuration: result codes, trade states and the application context.
package com.bramelio.plugin.conf;

import android.content.Context;

public class PluginConfig
{
	public static final String CALL_MERCHANT_TRADE_SUCCESS = "00";
	public static final String CALL_MERCHANT_TRADE_FAIL = "01";
	public static final String CALL_MERCHANT_TRADE_UNKNOWN = "03";

	public static final String TRADE_STATUS_SUCCESS = "支付成功";
	public static final String TRADE_STATUS_FAIL = "支付失败";
	public static final String TRADE_STATUS_UNKNOWN = "支付结果未知";

	public static Context appContext = null;

	public static void initialize(Context context)
	{
		appContext = context;
	}
}
