/*
 * Pays one order with game currency. onCreate reads the amount, order id and pay token from the
 * intent, binds the views and schedules a balance refresh 30 ms later. The pay button shows a
 * loading dialog, then sends the payment with a ChargeResultCallback. The back button and the
 * title both report a user cancel through ErrorDialogUtil. The refresh button goes through the
 * throttle in refreshCoins. showPayResult reuses the sdk_tell_service layout, hides every field
 * but one and puts the message there.
 */
package com.game.sdk.pay.yxbpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.YTAppService;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.MResource;

public class GameCurrencyActivity extends Activity implements View.OnClickListener {

	private TextView refreshButton;
	private TextView backButton;
	private TextView titleView;
	private TextView moneyView;
	private TextView payButton;
	private TextView usernameView;
	TextView coinText;
	double money;
	private String orderId;
	private String payToken;
	String coinBalance;
	String chargeResult;
	Dialog dialog;
	Context context;
	/**
	 * Start of the 3-second throttle window in refreshCoins; it begins at 0, so the first refresh
	 * is never throttled.
	 */
	long lastRefreshTime;
	/**
	 * Starts at 1, so the first too-fast click is silent and the toast appears from the second on.
	 * For example, the first rapid click leaves no toast and raises this to 2; the next rapid
	 * click shows the toast.
	 */
	int refreshCount = 1;

	private Handler handler = new Handler();
	private View.OnFocusChangeListener focusListener = new ChargeFocusListener(this);

	private void initViews() {
		// Ids are looked up by name at runtime, so this needs setContentView to have run and
		// context to be set, which onCreate does first; otherwise the lookups find nothing and the
		// setText calls throw.
		moneyView = (TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_ptb_money"));
		payButton = (TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_pay"));
		refreshButton = (TextView) findViewById(MResource.getIdByName(
				context, "id", "tv_refresh"));
		coinText = (TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_ttb_rest"));
		usernameView = (TextView) findViewById(MResource.getIdByName(
				context, "id", "tv_ptb_username"));
		titleView = (TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_charge_title"));
		backButton = (TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_back"));

		usernameView.setText(YTAppService.userInfo.username);
		// A double concatenates with its decimal part, e.g. 6 becomes "6.0元".
		moneyView.setText(money + "元");
		titleView.setText("游戏币支付");
		titleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moneyView.setOnFocusChangeListener(focusListener);
		payButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	final void showPayResult(String msg) {

		// The dialog can't be cancelled by back or by an outside touch, so the btn_sure listener
		// is the only way out that this method sets up.
		dialog = new Dialog(this, MResource.getIdByName(context, "style",
				"customDialog"));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		LayoutInflater mInflater = LayoutInflater.from(this);
		View v = mInflater.inflate(MResource.getIdByName(context, "layout",
				"sdk_tell_service"), null);
		v.findViewById(MResource.getIdByName(context, "id", "tv_tip"))
				.setVisibility(View.GONE);
		TextView qqTextView = (TextView) v.findViewById(MResource.getIdByName(
				context, "id", "tv_qq"));
		qqTextView.setText(msg);
		v.findViewById(MResource.getIdByName(context, "id", "tv_tel"))
				.setVisibility(View.GONE);
		v.findViewById(MResource.getIdByName(context, "id", "tv_orderid_title"))
				.setVisibility(View.GONE);
		v.findViewById(MResource.getIdByName(context, "id", "tv_orderid_title1"))
				.setVisibility(View.GONE);
		v.findViewById(MResource.getIdByName(context, "id", "btn_sure"))
				.setOnClickListener(new CloseClickListener(this));
		dialog.setContentView(v);
		dialog.show();
	}

	final void refreshCoins() {

		long currentTime = System.currentTimeMillis();
		// For example, with lastRefreshTime 10000 a click at 12000 is below 13000, so it is
		// counted and dropped with no request sent.
		if (currentTime < 3000 + lastRefreshTime) {
			if (refreshCount > 1) {
				Toast.makeText(this, "您点击频率太快，请休息几秒钟", Toast.LENGTH_SHORT)
						.show();
			}
			refreshCount++;
			return;
		}

		PayRequestHelper.requestGetMoney(YTAppService.userInfo.userId,
				YTAppService.userInfo.username, context,
				new RefreshCoinCallback(this));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == backButton.getId()
				|| view.getId() == titleView.getId()) {
			// Both the back button and the title cancel the payment.
			ErrorDialogUtil.onPayError("用户取消充值", money, this);
		} else if (view.getId() == payButton.getId()) {
			LoadingUtil.show(this, "正在充值中...");
			// The amount goes to the server as a string, e.g. "6.0".
			PayRequestHelper.requestGamePay(YTAppService.userInfo.userId,
					YTAppService.userInfo.username, "" + money, payToken,
					orderId, context, new ChargeResultCallback(this));
		} else if (view.getId() == refreshButton.getId()) {
			refreshCoins();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_game_pay"));
		context = getApplicationContext();
		Intent intent = getIntent();
		// Falls back to 0 when the extra is missing; ChargeActivity sends a double for this
		// screen, which matches getDoubleExtra.
		money = intent.getDoubleExtra("money", 0);
		orderId = intent.getStringExtra("order_id");
		payToken = intent.getStringExtra("pay_token");

		initViews();
		// The 30 ms delay lets the balance request start after onCreate has returned and the views
		// are set up.
		handler.postDelayed(new RefreshCoinRunnable(this), 30);
	}
}
