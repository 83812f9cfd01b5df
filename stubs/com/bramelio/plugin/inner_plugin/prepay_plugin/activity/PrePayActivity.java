// Stand-in for the pay plug-in core's prepaid-card screen: the card is never charged, so it notifies unpaid (paid only when a test sets it).
package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.conf.PluginConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PrePayActivity extends Activity
{
	public static boolean paid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		HashMap prePayData = (HashMap)getIntent().getSerializableExtra("PREPAY_DATA");
		HashMap notifyData = new HashMap(prePayData);
		notifyData.put("responseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		if (paid) {
			notifyData.put("mhtTradeStatus", PluginConfig.TRADE_STATUS_SUCCESS);
		} else {
			notifyData.put("mhtTradeStatus", PluginConfig.TRADE_STATUS_FAIL);
			notifyData.put("responseMsg", "PE009#订单未支付");
		}
		Intent notifyIntent = new Intent(this, NotifyActivity.class);
		notifyIntent.putExtra("PREPAY_NOTIFY", notifyData);
		startActivityForResult(notifyIntent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		setResult(resultCode, data);
		finish();
	}
}
