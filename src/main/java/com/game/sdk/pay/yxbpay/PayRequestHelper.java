package com.game.sdk.pay.yxbpay;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.InitParams;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.SignUtil;

public class PayRequestHelper
{
  private static Object buildGetMoneyParams(String paramString1, String paramString2)
  {
    InitParams localInitParams = new InitParams();
    localInitParams.setAppId(YTAppService.appId);
    localInitParams.setVerifyCode(paramString1);
    localInitParams.setExtra3(paramString2);
    localInitParams.setSdkVersion(SignUtil.sdkVersion + "");
    localInitParams.setType("1");
    localInitParams.setExtra1(YTAppService.agentId + "");
    localInitParams.setExtra2(SignUtil.buildActionSign("getmoney", System.currentTimeMillis(), YTAppService.clientKey));
    localInitParams.setExtra4(SignUtil.sign(localInitParams.toQueryString(), YTAppService.clientKey));
    return localInitParams.toJson();
  }

  private static Object buildGamePayParams(String    paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    InitParams localInitParams = new InitParams();
    localInitParams.setAppId(YTAppService.appId);
    localInitParams.setExtra5(paramString3);
    localInitParams.setOsVersion(paramString5);
    localInitParams.setVerifyCode(paramString1);
    localInitParams.setExtra3(paramString2);
    localInitParams.setType("1");
    localInitParams.setSdkVersion(SignUtil.sdkVersion + "");
    localInitParams.setExtra1(YTAppService.agentId + "");
    localInitParams.setExtra2(SignUtil.buildActionSign("gamepay", System.currentTimeMillis(), YTAppService.clientKey));
    localInitParams.setExtra7(paramString4);
    localInitParams.setExtra4(SignUtil.sign(localInitParams.toQueryString(), YTAppService.clientKey));
    return localInitParams.toJson();
  }

  public static void requestGetMoney(String paramString1, String paramString2, Context paramContext, ResultCallback paramResultCallback)
  {
    String str = buildGetMoneyParams(paramString1, paramString2).toString();
    new GetMoneyTask(paramResultCallback).execute(paramContext, "https://pay.example/sdk/gamepay/getmoney.php", str, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true));
  }

	public static void requestGamePay(String paramString1, String paramString2,
			String paramString3, String paramString4, String paramString5,
			Context paramContext, ResultCallback paramResultCallback) {
		String str = buildGamePayParams(paramString1, paramString2,
				paramString3, paramString4, paramString5).toString();
		new GamePayTask(paramResultCallback).execute(
				paramContext,
				"https://pay.example/sdk/gamepay/gamepay.php",
				str,
				Boolean.valueOf(true), Boolean.valueOf(true),
				Boolean.valueOf(true), Boolean.valueOf(true));
	}
}
