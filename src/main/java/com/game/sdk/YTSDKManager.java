/*
 * Entry point for the game: a lazily created singleton that, on first creation, records device
 * details into YTAppService and starts initialization. It then opens the login and payment screens
 * and manages a floating button that opens the order panel. Login and payment listeners are handed
 * over by storing them in static fields of the target activities before those activities start.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.login.LoginPage;
import com.game.sdk.login.OrderPanel;
import com.game.sdk.net.InitManager;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.MResource;

public class YTSDKManager implements View.OnClickListener {

	private static YTSDKManager instance;
	private Context context;
	private int isPortrait = 1;
	private View floatView;
	private WindowManager windowManager;
	// 初始化的重试、渠道列表、公告和城市代号都投递到这里执行
	private Handler handler = new Handler(Looper.getMainLooper());

	private YTSDKManager(Context context) {
		this.context = context;
		ErrorDialogUtil.readMetaData(context);
		YTAppService.deviceId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		YTAppService.deviceType = Build.MODEL;
		YTAppService.osVersion = Build.VERSION.RELEASE;
		InitManager.startInit(context, handler);
	}

	public static YTSDKManager getInstance(Context context) {
		// Only the first caller's context is kept; later calls return the existing instance and
		// ignore their own context.
		if (instance == null) {
			instance = new YTSDKManager(context);
		}
		return instance;
	}

	public void setIsPortrait(int isPortrait) {
		this.isPortrait = isPortrait;
	}

	public void showFloatView() {
		if (floatView != null) {
			return;
		}
		// 用游戏界面的WindowManager，悬浮窗挂在游戏窗口的token上
		windowManager = ((Activity) context).getWindowManager();
		floatView = LayoutInflater.from(context).inflate(
				MResource.getIdByName(context, "layout", "float_layout"), null);
		floatView.findViewById(MResource.getIdByName(context, "id", "iv_float"))
				.setOnClickListener(this);
		// TYPE_APPLICATION ties the button to the activity's window, and FLAG_NOT_FOCUSABLE keeps
		// key input going to the game.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// The button is anchored top-left, 200 pixels down from the top edge.
		params.y = 200;
		windowManager.addView(floatView, params);
	}

	public void removeFloatView() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			// Resetting to null lets showFloatView add the button again.
			floatView = null;
		}
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, OrderPanel.class));
	}

	public void showLogin(Context context, boolean quickLogin,
			OnLoginListener listener) {
		// The listener is stored before the page starts, so it is in place when the page opens.
		LoginPage.loginListener = listener;
		Intent intent = new Intent(context, LoginPage.class);
		intent.putExtra("quickLogin", quickLogin);
		context.startActivity(intent);
	}

	public void showPay(Context context, String serverId, String money,
			String roleId, String productName, String productDesc,
			String callbackUrl, String attach, OnPaymentListener listener) {
		ChargeActivity.paymentListener = listener;
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("serverid", serverId);
		// Parsing happens here, so a non-numeric money string throws NumberFormatException before
		// the activity starts.
		intent.putExtra("money", Double.parseDouble(money));
		intent.putExtra("roleid", roleId);
		intent.putExtra("productname", productName);
		intent.putExtra("productdesc", productDesc);
		intent.putExtra("fcallbackurl", callbackUrl);
		intent.putExtra("attach", attach);
		context.startActivity(intent);
	}
}
