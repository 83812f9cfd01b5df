/*
 * Drives SDK start-up. startInit posts the init request, and its callback then loads the channel
 * list and schedules the city-code lookup and the notice download. Each request is built as signed
 * JSON from values held in YTAppService, sent by an AsyncHttpTask subclass, and its result handed
 * to a ResultCallback. Failures are retried through the caller's Handler and counted in the static
 * retry fields, which the callbacks reset to zero on success or after three attempts. The Context
 * given to the first getInstance is stored statically and used by fetchIpInfo and fetchCityCode.
 */
package com.game.sdk.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.InitParams;
import com.game.sdk.state.LoginStatus;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitManager {

	/**
	 * Retry counters for the init, pay-init and city-code requests, shared with their callbacks.
	 */
	public static int initRetryCount = 0;
	public static int payInitRetryCount = 0;
	static int cityRetryCount = 0;
	private static Context context;
	private static InitManager instance;
	private static boolean channelsLoaded = false;
	private static boolean noticeLoaded = false;
	private static boolean ipLookedUp = false;

	private InitManager(Context c) {
		context = c;
	}

	/**
	 * Keeps the first instance; the stored context is filled only while it is still null, so later
	 * calls never replace it.
	 */
	public static InitManager getInstance(Context c) {
		if (instance == null)
			instance = new InitManager(c);
		if (context == null)
			context = c;
		return instance;
	}

	/**
	 * Turns a JSON array of objects into ChannelInfo items numbered from 1, with "b" passed for
	 * both name arguments and "a" as the type. It returns YTAppService.defaultChannels when
	 * parsing fails, when any entry has an empty type, or when no entries are kept. Example:
	 * [{"a":"x","b":"y"}] yields one ChannelInfo numbered 1.
	 */
	public static List parseChannelList(String result) {
		List list = new ArrayList();
		try {
			JSONArray arr = new JSONArray(result);
			int count = 1, size = arr.length();
			JSONObject obj;
			for (int i = 0; i < size; i++) {
				obj = (JSONObject) arr.get(i);
				String channeltype = (String) obj.get("a");
				// A single entry with an empty type discards the whole list, including entries
				// already added.
				if (StringUtils.isEmpty(channeltype)) {
					list = null;
					break;
				}
				if (isChannelValid(channeltype)) {
					ChannelInfo info = new ChannelInfo(count++,
							obj.getString("b"), obj.getString("b"), channeltype);
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return (list == null || list.size() <= 0) ? YTAppService.defaultChannels : list;
	}

	/**
	 * Builds the init request body. The action sign is built from the action name, the current
	 * time and the client key. All fields set so far are then signed as a query string and that
	 * signature is stored last, so any field set after it would not be covered.
	 */
	public static JSONObject buildInitParams() {
		InitParams params = new InitParams();
		params.setAppId(YTAppService.appId);

		params.setDeviceId(YTAppService.deviceId);
		params.setType("1");
		params.setModel(YTAppService.deviceType);
		params.setOsVersion(YTAppService.osVersion);
		params.setNewPassword(SignUtil.signVersion + "");
		params.setGameId(YTAppService.gameId + "");
		params.setExtra2(SignUtil.buildActionSign("init", System.currentTimeMillis(),
				YTAppService.clientKey));
		params.setAgentId(YTAppService.agentId);
		String signature = SignUtil.sign(params.toQueryString(), YTAppService.clientKey);
		params.setExtra4(signature);

		return params.toJson();
	}

	/**
	 * Sends the pay-init request; InitCallback parses the channels and retries on failure.
	 */
	public static void loadChannelList(Context context, Handler handler) {
		InitManager.getInstance(context).postPayInit(context,
				new InitCallback(context, handler));
	}

	/**
	 * Shows the stored notice in a dialog that touching outside cannot close. onNoticeDismissed
	 * runs when the dialog is dismissed, or at once when there is no notice.
	 */
	public static void showNotice(Context context,
			final LayoutInflater inflater,
			final NoticeDismissCallback onNoticeDismissed) {
		if (YTAppService.notice == null) {
			onNoticeDismissed.onDismissed();
			return;
		}
		final Dialog noticeDialog = new Dialog(context, MResource.getIdByName(
				context, "style", "customDialog"));
		View view = inflater.inflate(MResource.getIdByName(context, "layout",
				"sdk_notice"), null);
		TextView tv_title = (TextView) view.findViewById(MResource
				.getIdByName(context, "id", "tv_notic_title"));
		TextView tv_content = (TextView) view.findViewById(MResource
				.getIdByName(context, "id", "tv_notice_content"));
		Button btn_goin = (Button) view.findViewById(MResource.getIdByName(
				context, "id", "btn_goin"));
		tv_title.setText(YTAppService.notice.title);
		tv_content.setText(YTAppService.notice.content);
		btn_goin.setOnClickListener(new DismissClickListener(noticeDialog));
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.setContentView(view);
		noticeDialog.show();

		// Dismissal needs a later user action, so attaching the listener after show still catches
		// it.
		noticeDialog.setOnDismissListener(new NoticeDismissListener(
				onNoticeDismissed));
	}

	/**
	 * Queries a public IP lookup service for YTAppService.clientIp, which the init response sets,
	 * and hands the result to callback through IpLookupTask. Uses the statically stored context.
	 */
	public static void fetchIpInfo(final ResultCallback callback) {
		String url = "http://ip.taobao.com/service/getIpInfo.php?ip="
				+ YTAppService.clientIp;

		new IpLookupTask(callback).execute(context, url, null, false, false,
				false, false);
	}

	/**
	 * Notice request body, signed like buildInitParams with the action name "notice" and no device
	 * fields.
	 */
	public static JSONObject buildNoticeParams() {
		InitParams params = new InitParams();
		params.setAppId(YTAppService.appId);
		params.setType("1");
		params.setNewPassword(SignUtil.signVersion + "");
		params.setGameId(YTAppService.gameId + "");
		params.setExtra2(SignUtil.buildActionSign("notice", System.currentTimeMillis(),
				YTAppService.clientKey));
		String signature = SignUtil.sign(params.toQueryString(), YTAppService.clientKey);
		params.setExtra4(signature);

		return params.toJson();
	}

	public static void loadNotice(Context context) {
		InitManager.getInstance(context).postNotice(context,
				new NoticeCallback(context));
	}

	/**
	 * Shows the loading indicator unless it is already visible. It clears the session cookie and
	 * marks the SDK uninitialized before posting init, so the flag becomes true only when
	 * InitCallback sets it after pay-init. InitRetryTask calls this again for each retry.
	 */
	public static void startInit(final Context context, final Handler handler) {

		if (!LoadingUtil.isShowing()) {
			LoadingUtil.show(context, "loading...");
		}
		ConfigHolder.sessionCookie = null;
		LoginStatus.setInitialized(false, context);
		InitManager.getInstance(context).postInit(context,
				new InitResponseCallback(context, handler));

	}

	/**
	 * Returns true for every type, so parseChannelList keeps every entry whose type is non-empty.
	 */
	private static boolean isChannelValid(String channeltype) {
		return true;
	}

	/**
	 * Pay-init request body, signed like buildInitParams with the action name "initpay".
	 */
	public static JSONObject buildPayInitParams() {
		InitParams params = new InitParams();
		params.setAppId(YTAppService.appId);
		params.setType("1");
		params.setNewPassword(SignUtil.signVersion + "");
		params.setGameId(YTAppService.gameId + "");
		params.setExtra2(SignUtil.buildActionSign("initpay", System.currentTimeMillis(),
				YTAppService.clientKey));
		String signature = SignUtil.sign(params.toQueryString(), YTAppService.clientKey);
		params.setExtra4(signature);
		return params.toJson();
	}

	/**
	 * Starts the IP lookup that yields the city code, and passes context and handler on to
	 * CityCodeCallback for its own retries.
	 */
	public static void fetchCityCode(final Context context, final Handler handler) {
		// the connectivity check and the prompt use the stored context
		if (NetworkImpl.isNetWorkConneted(InitManager.context)) {
			fetchIpInfo(new CityCodeCallback(context, handler));
		} else {
			try {
				ErrorDialogUtil.showToast(InitManager.context,
						"\u8bf7\u68c0\u67e5\u7f51\u7edc",
						null);
				LoadingUtil.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the init request when online. Otherwise it shows a network prompt and hides the
	 * loading indicator; no callback method runs, so no retry is scheduled.
	 */
	public void postInit(Context context, final ResultCallback callback) {
		if (NetworkImpl.isNetWorkConneted(context)) {
			String url = "http://u.gamesdk.example/sdk/init.php";
			JSONObject obj = buildInitParams();
			String params = obj.toString();
			new InitRequestTask(this, callback).execute(context, url, params,
					true, true, true, true);
		} else {
			try {
				String prompt = "\u8bf7\u68c0\u67e5\u7f51\u7edc";

				ErrorDialogUtil.showToast(context, prompt, null);
				LoadingUtil.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same pattern as postInit, for the pay-init endpoint.
	 */
	public void postPayInit(Context context, final ResultCallback callback) {
		if (NetworkImpl.isNetWorkConneted(context)) {
			String url = "http://u.gamesdk.example/sdk/initpay.php";
			JSONObject obj = buildPayInitParams();
			String params = obj.toString();
			new PayInitRequestTask(this, callback).execute(context, url,
					params, true, true, true, true);
		} else {
			try {
				String prompt = "\u8bf7\u68c0\u67e5\u7f51\u7edc";

				ErrorDialogUtil.showToast(context, prompt, null);
				LoadingUtil.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same pattern as postInit, for the notice endpoint.
	 */
	public void postNotice(Context context, final ResultCallback callback) {
		if (NetworkImpl.isNetWorkConneted(context)) {
			String url = "http://u.gamesdk.example/sdk/notice.php";
			JSONObject obj = buildNoticeParams();
			String params = obj.toString();
			new NoticeRequestTask(this, callback).execute(context, url, params,
					true, true, true, true);

		} else {
			try {
				String prompt = "\u8bf7\u68c0\u67e5\u7f51\u7edc";

				ErrorDialogUtil.showToast(context, prompt, null);
				LoadingUtil.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
