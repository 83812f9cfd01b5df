/*
 * Builds and sends the signed request that fetches pay data before a plugin payment.
 * buildPayParams fills an InitParams with app, user, channel and amount values. It adds an action
 * signature for "nowpay" and a payWay chosen from payType, then signs the query string of
 * everything set so far. requestPay posts the resulting JSON in a NowPayTask that reports back to
 * the given callback.
 */
package com.game.sdk.pay.bramelio;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.InitParams;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.SignUtil;

public class NowPayRequester {

	/**
	 * 请求现代支付
	 *
	 */
	private static Object buildPayParams(String userId, String username,
			 String amount, String token, String payType) {
		InitParams data = new InitParams();
		data.setAppId(YTAppService.appId);
		data.setAmount(amount);
		data.setUserId(userId);
		data.setUsername(username);
		data.setExtra1(YTAppService.clientId + "");
		data.setType("1");
		data.setChannel(YTAppService.agentId + "");
		String signStr = SignUtil.buildActionSign("nowpay", System.currentTimeMillis(),
				YTAppService.clientKey);// 签名
		data.setExtra2(signStr);
		// A payType that matches none of these codes leaves payWay unset.
		if ("12".equals(payType)) {
			data.setPayWay("nowpay_ali");
		}
		if ("11".equals(payType)) {
			data.setPayWay("nowpay_union");
		}
		if ("1310".equals(payType)) {
			data.setPayWay("nowpay_wx_plguin");
		}
		if ("13".equals(payType)) {
			data.setPayWay("nowpay_wx_wap");
		}
		if ("50".equals(payType)) {
			data.setPayWay("nowpay_baidu");
		}
		if ("25".equals(payType)) {
			data.setPayWay("nowpay_qq");
		}
		data.setPayToken(token);

		// Any field added to data must be set above this line to be covered by the extra4
		// signature.
		String params = data.toQueryString();
		String sign = SignUtil.sign(params, YTAppService.clientKey);// 签名
		data.setExtra4(sign);
		return data.toJson();
	}

	public static void requestPay(String userId, String username,
			  String amount, String token,
			Context context, String payType, ResultCallback callback) {
		String paramsStr = NowPayRequester.buildPayParams(userId,
				username, amount, token, payType).toString();

		// 发送请求
		new NowPayTask(callback).execute(context,
				"https://u.sdk-host.example/sdk/nowpay/nowpay.php", paramsStr, Boolean
						.valueOf(true), Boolean.valueOf(true), Boolean
						.valueOf(true), Boolean.valueOf(true));
	}
}
