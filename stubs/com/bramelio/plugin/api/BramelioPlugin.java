// Stand-in for the pay plug-in core's entry point: parses the k=v&... token and hands on to the plug-in's prepaid-card launcher.
package com.bramelio.plugin.api;

import android.app.Activity;

import com.bramelio.plugin.inner_plugin.prepay_plugin.query.PrePayLauncher;

import java.util.HashMap;

public class BramelioPlugin
{
	public static void pay(Activity activity, String token)
	{
		HashMap params = parseToken(token);
		PrePayLauncher.startPrePay(activity, token, params, (String)params.get("payChannelType"));
	}

	public static HashMap parseToken(String token)
	{
		HashMap params = new HashMap();
		if (token == null) {
			return params;
		}
		for (String pair : token.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				params.put(pair.substring(0, index), pair.substring(index + 1));
			}
		}
		return params;
	}
}
