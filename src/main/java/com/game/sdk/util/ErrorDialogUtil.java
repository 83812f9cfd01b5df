/*
 * Static helpers shared by SDK screens. They read a WebView user agent, build a double-MD5
 * signature, turn a JSON reply into a ResultCallback outcome and show a toast. They also load SDK
 * ids from manifest meta-data and channel entries into YTAppService, and close the charge screen
 * after payment with a listener callback.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.game.sdk.YTAppService;
import com.game.sdk.ChannelReader;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.state.PayState;
import com.game.sdk.ui.ChargeActivity;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDialogUtil {

	/**
	 * Builds a throwaway WebView only to read its default user agent, so it must be called on the
	 * main thread, as any WebView creation must.
	 */
	public static String getUserAgent(Context context) {
		WebView webview = new WebView(context);
		webview.layout(0, 0, 0, 0);
		WebSettings settings = webview.getSettings();
		String ua = settings.getUserAgentString();
		Logger.msg(ua);
		return ua;
	}

	/**
	 * Takes the MD5 of content plus a fixed salt, then the MD5 of that result plus
	 * YTAppService.clientKey, which readMetaData must have set.
	 */
	public static String buildSign(String content) {
		String salt = "float";
		return Md5Util.md5(Md5Util.md5(content + salt) + YTAppService.clientKey);
	}

	/**
	 * Dismisses any loading indicator first. Calls onFailure(null) for an empty or non-JSON reply,
	 * onSuccess when the parsed code equals expectedCode, and onFailure with the parsed data for
	 * any other code.
	 */
	public static void parseResult(int expectedCode, String response,
			ResultCallback call) {
		if (LoadingUtil.isShowing())
			try {
				LoadingUtil.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (StringUtils.isEmpty(response)) {
			call.onFailure(null);
		} else {
			try {
				JSONObject json = new JSONObject(response);
				ResponseData responsedata = new ResponseData();
				responsedata.parseBaseResult(json);
				if (responsedata.code == expectedCode) {
					call.onSuccess(responsedata);
				} else {
					call.onFailure(responsedata);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				call.onFailure(null);
			}
		}
	}

	public static void showToast(Context context, String rawMsg,
			ResponseData responsedata) {
		// Prefers the server's message and falls back to rawMsg when the response or its msg is
		// null or empty.
		if (responsedata != null && responsedata.msg != null
				&& !responsedata.msg.equals("")) {
			Toast.makeText(context, responsedata.msg, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(context, rawMsg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void readMetaData(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			// Reads the channel from a packaged entry, trying a second entry name when the first
			// is empty. A non-empty result replaces the manifest agent id below.
			String channel = ChannelReader.readMetaEntry(context,"META-INF/gamechannel");
			if(StringUtils.isEmpty(channel))
				channel = ChannelReader.readMetaEntry(context,"META-INF/huosdk");
			Log.e("channel:=======================", channel+"");
            applicationInfo = packageManager.getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if(metaData != null) {
        		//初始化APPID，GAMEID，AGENT，CLIENTID，CLIENTKEY	
        		YTAppService.appId = (metaData.getInt("HS_APPID")==0 ? -1 : metaData.getInt("HS_APPID")) + "";
        		YTAppService.gameId = (metaData.getInt("HS_GAMEID")==0 ? -1 : metaData.getInt("HS_GAMEID")) + "";
        		YTAppService.agentId = metaData.getString("HS_AGENT");
        		YTAppService.clientId = metaData.getInt("HS_CLIENTID") + "";
        		YTAppService.clientKey = metaData.getString("HS_CLIENTKEY");
        		//替换
         		if(channel!=null&&!"".equals(channel)){
         			YTAppService.agentId = channel;
         		}
        		
        		Logger.msg("SDK_____>appid："+YTAppService.appId + "    gameid:" + YTAppService.gameId);
        		Logger.msg("agentid:"+YTAppService.agentId);
        	}
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Clears the paying flag and reports code -1, with a default message when errorStr is empty.
	 * Then finishes this activity and ChargeActivity; ChargeActivity.paymentListener must be set
	 * beforehand.
	 */
	public static void onPayError(String errorStr,double amount,Activity activity){
		PayState.paying = false;
		PaymentErrorMsg error = new PaymentErrorMsg();
		error.code = -1;
		error.msg = StringUtils.isEmpty(errorStr) ? "请求下单失败了":errorStr;
		error.money = amount;
		ChargeActivity.paymentListener.paymentError(error);
		activity.finish();
		ActivityStack.getInstance().finishActivity("ChargeActivity");
	}
	
	/**
	 * Success counterpart of onPayError, with the same flag reset and screen closing, and a fixed
	 * fallback message when successStr is empty.
	 */
	public static void onPaySuccess(String successStr,double amount,Activity activity){
		PayState.paying = false;
		PaymentCallbackInfo info = new PaymentCallbackInfo();
		info.msg = StringUtils.isEmpty(successStr) ? "请求下单失败了":successStr;
		info.money = amount;
		ChargeActivity.paymentListener.paymentSuccess(info);
		activity.finish();
		ActivityStack.getInstance().finishActivity("ChargeActivity");
	}
	
}
