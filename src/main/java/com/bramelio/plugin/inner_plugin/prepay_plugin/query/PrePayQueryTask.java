/*
 * Queries prepaid-card details off the main thread and routes the outcome. doInBackground calls
 * DevPlatTradeClient.queryPrePayInfo and tags the reply with the channel type. onPostExecute
 * dismisses the launcher's dialog, then does one of two things. It either finishes the caller with
 * a fail code through PrePayLauncher.sendResult, or starts PrePayActivity with order fields from
 * PrePayLauncher.payParams plus appId, dotCardInfo and payChannelType from the reply.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.query;

import android.content.Intent;
import android.os.AsyncTask;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.core.DevPlatTradeClient;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;

import java.util.HashMap;

final class PrePayQueryTask extends AsyncTask
{
	@Override
	protected final Object doInBackground(Object[] jParams)
	{
		// Expects the two-element array passed by startPrePay, with the token first and the
		// channel type second.
		String[] params = (String[])jParams;
		String dotCardToken = params[0];
		String payChannelType = params[1];
		HashMap prePayInfo = DevPlatTradeClient.queryPrePayInfo(dotCardToken, payChannelType);
		if (prePayInfo == null) {
			prePayInfo = null;
		} else {
			 // Copying payChannelType into the reply lets onPostExecute forward it to
			 // PrePayActivity.
			 prePayInfo.put("payChannelType",payChannelType);
		}

		return prePayInfo;
	}

	@Override
	protected final void onPostExecute(Object jResult) {
		HashMap result = (HashMap)jResult;
		// The dialog is dismissed before any branch, so it closes whether the caller is finished
		// or PrePayActivity is started.
		PrePayLauncher.progressDialog.dismiss();
		// A null reply from the query is reported as PE002.
		if (result == null) {
			PrePayLauncher.sendResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL, "PE002", "网络连接超时");
		}
		else if (((String)result.get("responseCode")).equals("A002"))
		{
			// responseMsg is expected as "errorCode#message"
			String responseMsg = (String)result.get("responseMsg");
			String[] responseCodeArr = responseMsg.split("#");
			if (responseCodeArr.length == 2) {
				String errorCode = responseCodeArr[0];
				String msg = responseCodeArr[1];
				PrePayLauncher.sendResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL, errorCode, msg); return;
			}
			PrePayLauncher.sendResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL, "PE010", (String)result.get("responseMsg"));
		}
		else
		{
			// Without a non-empty dotCardInfo, the channel is treated as unsupported and PE006 is
			// returned.
			if ((result.get("dotCardInfo") != null) &&
				(!((String)result.get("dotCardInfo")).equals("")))
			{
				HashMap lParams = new HashMap();
				lParams.put("mhtOrderName", PrePayLauncher.payParams.get("mhtOrderName"));
				lParams.put("mhtName", PrePayLauncher.payParams.get("mhtName"));
				lParams.put("mhtOrderNo", PrePayLauncher.payParams.get("mhtOrderNo"));
				lParams.put("mhtOrderAmt", PrePayLauncher.payParams.get("mhtOrderAmt"));
				lParams.put("nowPayOrderNo", PrePayLauncher.payParams.get("nowPayOrderNo"));
				lParams.put("orderSysReserveSign", PrePayLauncher.payParams.get("orderSysReserveSign"));
				lParams.put("appId", result.get("appId"));
				lParams.put("dotCardInfo", result.get("dotCardInfo"));
				lParams.put("payChannelType", result.get("payChannelType"));
				Intent prePayIntent = new Intent(PrePayLauncher.activity, PrePayActivity.class);
				prePayIntent.putExtra("PREPAY_DATA", lParams);
				// Uses request code 0; the caller activity, not this task, receives
				// PrePayActivity's result.
				PrePayLauncher.activity.startActivityForResult(prePayIntent, 0);
			}
			else {
				PrePayLauncher.sendResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL, "PE006", "渠道不支持此种支付方式");
			}
		}
	}
}
