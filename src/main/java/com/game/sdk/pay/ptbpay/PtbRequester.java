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
		data.setClientId(SignUtil.clientId + "");
		data.setClientType("1");
		data.setChannelId(YTAppService.channelId + "");
		String signStr = SignUtil.signAction("getptb", System.currentTimeMillis(),
				YTAppService.appKey);// 签名
		data.setActionSign(signStr);

		String params = data.toSignString();
		String sign = SignUtil.sign(params, YTAppService.appKey);// 签名
		data.setSign(sign);
		return data.build();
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
		data.setPtbAmount(ptbAmount);
		data.setUserId(userId);
		data.setUsername(username);
		data.setClientType("1");
		data.setClientId(SignUtil.clientId + "");
		data.setChannelId(YTAppService.channelId + "");
		String signStr = SignUtil.signAction("ptbpay", System.currentTimeMillis(),
				YTAppService.appKey);// 签名
		data.setActionSign(signStr);
		data.setPayToken(token);

		String params = data.toSignString();
		String sign = SignUtil.sign(params, YTAppService.appKey);// 签名
		data.setSign(sign);
		return data.build();
	}

	/**
	 * 获取平台币余额
	 */
	public static void fetchBalance(String userId, String username,
			Context context, ResultCallback callback) {
		String paramsStr = buildBalanceParams(userId, username).toString();
		new PtbBalanceTask(callback).execute(context,
				"http://u.sdk-host.example/sdk/ptbpay/getptb.php", paramsStr, Boolean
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
				"http://u.sdk-host.example/sdk/ptbpay/ptbpay.php", paramsStr, Boolean
						.valueOf(true), Boolean.valueOf(true), Boolean
						.valueOf(true), Boolean.valueOf(true));
	}
}
