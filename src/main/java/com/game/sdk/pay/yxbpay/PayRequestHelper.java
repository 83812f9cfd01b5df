/*
 * Builds signed request bodies for the game-currency balance query and the game-currency payment,
 * then sends each one on its own async task to a fixed endpoint. Both builders fill an InitParams
 * with the app id, user id, username, SDK version, type and agent id. They add an action signature
 * made from the action name, the current time and the client key. They then sign the object's
 * query string and return its JSON form. Results reach the caller's ResultCallback through the
 * task.
 */
package com.game.sdk.pay.yxbpay;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.InitParams;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.SignUtil;

public class PayRequestHelper
{
  private static Object buildGetMoneyParams(String userId, String username)
  {
    InitParams params = new InitParams();
    params.setAppId(YTAppService.appId);
    params.setVerifyCode(userId);
    params.setExtra3(username);
    params.setSdkVersion(SignUtil.sdkVersion + "");
    params.setType("1");
    params.setExtra1(YTAppService.agentId + "");
    params.setExtra2(SignUtil.buildActionSign("getmoney", System.currentTimeMillis(), YTAppService.clientKey));
    // This signature is computed over the query string of the fields set so far, so it has to come
    // after all of them.
    params.setExtra4(SignUtil.sign(params.toQueryString(), YTAppService.clientKey));
    return params.toJson();
  }

  private static Object buildGamePayParams(String userId, String username, String amount, String payToken, String orderId)
  {
    InitParams params = new InitParams();
    params.setAppId(YTAppService.appId);
    params.setExtra5(amount);
    params.setOsVersion(orderId);
    params.setVerifyCode(userId);
    params.setExtra3(username);
    params.setType("1");
    params.setSdkVersion(SignUtil.sdkVersion + "");
    params.setExtra1(YTAppService.agentId + "");
    params.setExtra2(SignUtil.buildActionSign("gamepay", System.currentTimeMillis(), YTAppService.clientKey));
    params.setExtra7(payToken);
    // Same ordering applies here: the amount, the order id and the pay token are all set before
    // this signature is computed.
    params.setExtra4(SignUtil.sign(params.toQueryString(), YTAppService.clientKey));
    return params.toJson();
  }

  public static void requestGetMoney(String userId, String username, Context context, ResultCallback callback)
  {
    String paramsStr = buildGetMoneyParams(userId, username).toString();
    new GetMoneyTask(callback).execute(context, "https://pay.example/sdk/gamepay/getmoney.php", paramsStr, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true));
  }

	public static void requestGamePay(String userId, String username,
			String amount, String payToken, String orderId,
			Context context, ResultCallback callback) {
		String paramsStr = buildGamePayParams(userId, username,
				amount, payToken, orderId).toString();
		new GamePayTask(callback).execute(
				context,
				"https://pay.example/sdk/gamepay/gamepay.php",
				paramsStr,
				Boolean.valueOf(true), Boolean.valueOf(true),
				Boolean.valueOf(true), Boolean.valueOf(true));
	}
}
