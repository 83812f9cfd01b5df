/*
 * Builds and sends the two signed platform-coin requests. Each builder fills an InitParams with
 * app, user, client and channel values and stores an action signature for its action name in
 * extra2. It then signs the query string of all fields set so far into extra4 and returns the
 * JSON. The public methods post that JSON in an AsyncHttpTask subclass that reports to the
 * caller's ResultCallback.
 */
package com.game.sdk.pay.ptbpay;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.InitParams;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.SignUtil;

public class PtbRequester {

	/**
	 * 获取平台币余额
	 *
	 */
	private static Object buildBalanceParams(String userId,
			String username) {
		InitParams data = new InitParams();
		data.setAppId(YTAppService.appId);
		data.setUserId(userId);
		data.setUsername(username);
		data.setExtra1(YTAppService.clientId + "");
		data.setType("1");
		data.setChannel(YTAppService.agentId + "");
		String signStr = SignUtil.buildActionSign("getptb", System.currentTimeMillis(),
				YTAppService.clientKey);// 签名
		data.setExtra2(signStr);

		// Fields must be set before toQueryString to be covered by the extra4 signature, which is
		// itself left out of what it signs.
		String params = data.toQueryString();
		String sign = SignUtil.sign(params, YTAppService.clientKey);// 签名
		data.setExtra4(sign);
		return data.toJson();
	}

	/**
	 * 请求平台币支付
	 *
	 */
	private static Object buildPayParams(String userId, String username,
			String amount, String token, String ptbAmount) {
		InitParams data = new InitParams();
		data.setAppId(YTAppService.appId);
		data.setAmount(amount);
		// ptbAmount comes as text from PtbActivity, already rounded to a whole number.
		data.setPtbAmount(ptbAmount);
		data.setUserId(userId);
		data.setUsername(username);
		data.setType("1");
		data.setExtra1(YTAppService.clientId + "");
		data.setChannel(YTAppService.agentId + "");
		String signStr = SignUtil.buildActionSign("ptbpay", System.currentTimeMillis(),
				YTAppService.clientKey);// 签名
		data.setExtra2(signStr);
		data.setPayToken(token);

		String params = data.toQueryString();
		String sign = SignUtil.sign(params, YTAppService.clientKey);// 签名
		data.setExtra4(sign);
		return data.toJson();
	}

	/**
	 * 获取平台币余额
	 */
	public static void fetchBalance(String userId, String username,
			Context context, ResultCallback callback) {
		// The action timestamp is taken when the params are built, so each call signs with its own
		// current time.
		String paramsStr = buildBalanceParams(userId, username).toString();
		new PtbBalanceTask(callback).execute(context,
				"https://u.sdk-host.example/sdk/ptbpay/getptb.php", paramsStr, Boolean
						.valueOf(true), Boolean.valueOf(true), Boolean
						.valueOf(true), Boolean.valueOf(true));
	}

	/**
	 * 请求平台币支付
	 */
	public static void sendPay(String userId, String username,
			String amount, String token, String ptbAmount,
			Context context, ResultCallback callback) {
		String paramsStr = buildPayParams(userId, username, amount, token,
				ptbAmount).toString();
		new PtbPayTask(callback).execute(context,
				"https://u.sdk-host.example/sdk/ptbpay/ptbpay.php", paramsStr, Boolean
						.valueOf(true), Boolean.valueOf(true), Boolean
						.valueOf(true), Boolean.valueOf(true));
	}
}
