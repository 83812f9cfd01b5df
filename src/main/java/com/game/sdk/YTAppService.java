/*
 * Holds the SDK's process-wide state in static fields: ids and keys, payment channels, support
 * contacts, the logged-in user and device details. When started with a login-success extra, it
 * refreshes the platform-coin balance from the server. Other classes read and write these fields
 * directly, so each value reflects whichever code set it last. The service cannot be bound.
 */
package com.game.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.LoginUser;
import com.game.sdk.domain.NoticeInfo;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.pay.ptbpay.PtbRequester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YTAppService extends Service {

	public static String appId;
	public static String gameId;
	public static String agentId;
	public static String agentKey;
	public static String clientId;
	public static String clientKey;
	// TextCodec 编解码用的字符表
	public static char[] charMap = new char[] { 'h', 'u', 'o', 's', 'd', 'k' };
	public static String cityId = "";
	public static String clientIp;
	public static List defaultChannels = new ArrayList();
	/**
	 * This starts as the same list object as defaultChannels, so until it is reassigned both names
	 * see the same entries.
	 */
	public static List channels = defaultChannels;
	public static int initFlag;
	public static int initMode;
	public static String initMessage;
	public static NoticeInfo notice;
	public static String ptbBalance = "0";
	public static int ptbRate = 1;
	public static String serviceQq = "";
	public static String serviceWx = "";
	public static String serviceQqGroup = "";
	public static String serviceTel = "";
	public static LoginUser userInfo;
	public static boolean loggedIn = false;
	public static String deviceId;
	public static String deviceType;
	public static String osVersion;

	static {
		// 服务器没有下发支付方式时的默认列表：名称（平台币支付页用作币名）、类型（收银台按类型打开支付页）
		defaultChannels.add(new ChannelInfo(1, "平台币", "平台币", "ptbpay"));
		defaultChannels.add(new ChannelInfo(2, "游戏币", "游戏币", "gamepay"));
		defaultChannels.add(new ChannelInfo(3, "充值卡", "充值卡", "sft"));
		defaultChannels.add(new ChannelInfo(4, "盛付通", "盛付通", "shengpayh5"));
		// 现在支付的渠道编号，12 为支付宝
		defaultChannels.add(new ChannelInfo(5, "支付宝", "支付宝", "12"));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only an extra whose value is exactly "login_success" triggers the fetch, and userInfo
		// must already be set or this dereference fails.
		if ("login_success".equals(intent.getStringExtra("login_success"))) {
			PtbRequester.fetchBalance(userInfo.userId, userInfo.username, this,
					new ResultCallback() {

						@Override
						public void onSuccess(ResponseData result) {
							try {
								// Field "a" of the response JSON becomes the balance; after a
								// parse error or a failed request the previous balance stays.
								ptbBalance = new JSONObject(result.data).getString("a");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(ResponseData result) {
						}
					});
		}
		// The system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}
}
