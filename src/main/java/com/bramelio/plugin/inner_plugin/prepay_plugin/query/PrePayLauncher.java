/*
 * Starts a prepaid-card payment. startPrePay stores the caller and its order parameters in static
 * fields, shows a progress dialog and runs PrePayQueryTask with the token and channel type. The
 * task reads those static fields when it finishes, and on errors it calls sendResult to return a
 * result bundle and close the caller.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.query;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bramelio.plugin.conf.PluginConfig;

import java.util.HashMap;

public class PrePayLauncher
{
	/**
	 * These three fields are shared with PrePayQueryTask. A second startPrePay call made before
	 * the first task finishes replaces the state that the first task will read.
	 */
	static Activity activity = null;
	static ProgressDialog progressDialog = null;
	static HashMap payParams =null;

	public static void startPrePay(Activity newActivity, String dotCardToken,HashMap aParams, String payChannelType) {
		activity =newActivity;
		payParams=aParams;
		progressDialog =
			new ProgressDialog(newActivity, ProgressDialog.THEME_HOLO_LIGHT);
		if ((activity != null) &&
			(dotCardToken != null) &&
			(!(dotCardToken.equals("")))) {
			progressDialog.setMessage("点卡支付加载中");
			progressDialog.show();
			PrePayQueryTask queryTask = new PrePayQueryTask();
			queryTask.execute(new String[] { dotCardToken, payChannelType });
		} else {
			Toast.makeText(activity, "传入参数不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	static void sendResult(String respCode, String errorCode, String respMsg)
	{
		Intent resultIntent = new Intent();

		Bundle lBundle = new Bundle();
		lBundle.putString("respCode", respCode);

		if ((respCode.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL)) ||
			(respCode.equals(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN))) {
			lBundle.putString("errorCode", errorCode);
			lBundle.putString("respMsg", respMsg);
		}

		resultIntent.putExtras(lBundle);
		activity.setResult(1, resultIntent);
		activity.finish();
	}
}
