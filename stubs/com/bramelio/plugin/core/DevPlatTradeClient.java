// Stand-in for the pay plug-in core's trade client: answers the prepaid-card query from the token's own fields.
package com.bramelio.plugin.core;

import com.bramelio.plugin.api.BramelioPlugin;

import java.util.HashMap;

public class DevPlatTradeClient
{
	public static HashMap queryPrePayInfo(String token, String payChannelType)
	{
		HashMap tokenParams = BramelioPlugin.parseToken(token);
		HashMap result = new HashMap();
		if ((tokenParams.get("appId") == null) || (tokenParams.get("mhtOrderNo") == null) ||
			(tokenParams.get("mhtOrderAmt") == null) ||
			(payChannelType == null) || (!payChannelType.matches("\\d+"))) {
			result.put("responseCode", "A002");
			result.put("responseMsg", "PE001#支付参数错误");
			return result;
		}
		result.put("responseCode", "A001");
		result.put("responseMsg", "");
		result.put("appId", tokenParams.get("appId"));
		result.put("dotCardInfo", tokenParams.get("mhtOrderNo"));
		return result;
	}
}
