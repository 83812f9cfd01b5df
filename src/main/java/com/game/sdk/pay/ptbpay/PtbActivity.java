/*
 * Pays for an order with platform coins. onCreate reads the order and coin name from the Intent,
 * fills the screen in initViews, and posts a RefreshRunnable that fetches the balance through
 * PtbRequester into BalanceCallback. The pay button sends the amount and its coin equivalent to
 * PtbRequester.sendPay with a PtbPayCallback, which on success opens the dialog from
 * showServiceDialog; back and title clicks report a cancel. The package-private fields
 * balanceView, balance, money, dialog, appContext, lastRefreshTime and refreshCount are read and
 * written by those helper classes.
 */
package com.game.sdk.pay.ptbpay;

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

public class PtbActivity extends Activity implements View.OnClickListener {

	private TextView refreshButton;
	private TextView backButton;
	private TextView titleView;
	private TextView moneyView;
	private TextView payButton;
	private TextView usernameView;
	TextView balanceView;
	private TextView tipView;
	private TextView balanceLabel;
	private String ptName;
	private String roleId;
	private String serverId;
	double money;
	private String productName;
	private String productDesc;
	private String callbackUrl;
	private String attach;
	private String payId;
	private String orderId;
	String balance;
	private String payToken;
	Dialog dialog;
	Context appContext;
	/**
	 * Both throttle fields are reset only by BalanceCallback; lastRefreshTime starts at 0, so the
	 * first refresh is never throttled.
	 */
	long lastRefreshTime;
	int refreshCount = 1;

	private Handler handler = new Handler();
	private View.OnFocusChangeListener focusListener = new FocusListener(this);

	/**
	 * Needs appContext, money and ptName set first, since every lookup uses appContext and the
	 * texts use money and ptName.
	 */
	private void initViews() {
		moneyView = (TextView) findViewById(MResource.getIdByName(appContext,
				"id", "tv_ptb_money"));
		payButton = (TextView) findViewById(MResource.getIdByName(appContext,
				"id", "tv_pay"));
		refreshButton = (TextView) findViewById(MResource.getIdByName(
				appContext, "id", "tv_refresh"));
		balanceView = (TextView) findViewById(MResource.getIdByName(appContext,
				"id", "tv_ttb_rest"));
		tipView = (TextView) findViewById(MResource.getIdByName(appContext,
				"id", "tv_ttb_tip"));
		usernameView = (TextView) findViewById(MResource.getIdByName(
				appContext, "id", "tv_ptb_username"));
		titleView = (TextView) findViewById(MResource.getIdByName(appContext,
				"id", "tv_charge_title"));
		titleView.setOnClickListener(this);

		backButton = (TextView) findViewById(MResource.getIdByName(appContext,
				"id", "tv_back"));

		balanceLabel = (TextView) findViewById(MResource.getIdByName(appContext,
				"id", "tv_balance"));
		backButton.setOnClickListener(this);

		usernameView.setText(YTAppService.userInfo.username);
		balanceView.setText(String
				.valueOf(YTAppService.ptbBalance));
		// Math.round returns a long, so the /100 is integer division: 6 yuan at rate 10 gives 6000
		// / 100 = 60.
		moneyView.setText(money + "元 (" + Math.round(money * YTAppService.ptbRate * 100) / 100
				+ ptName + ")");
		tipView.setText("1人民币" + "=" + YTAppService.ptbRate + ptName);
		titleView.setText(ptName + "支付");
		balanceLabel.setText(ptName + "余额");
		moneyView.setOnFocusChangeListener(focusListener);
		moneyView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	final void showServiceDialog(String msg) {

		// The dialog is kept in the dialog field so CloseDialogListener can dismiss and clear it.
		// It cannot be cancelled by back or outside touches, which leaves the confirm button as
		// the only way to close it.
		dialog = new Dialog(this, MResource.getIdByName(appContext, "style",
				"customDialog"));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		LayoutInflater mInflater = LayoutInflater.from(this);
		View v = mInflater.inflate(MResource.getIdByName(appContext, "layout",
				"sdk_tell_service"), null);
		View serviceTip = v.findViewById(MResource.getIdByName(
				appContext, "id", "tv_tip"));
		// Only the message line and the confirm button stay visible; the tip, phone and order id
		// views are hidden.
		serviceTip.setVisibility(View.GONE);
		TextView qqTextView = (TextView) v.findViewById(MResource.getIdByName(
				appContext, "id", "tv_qq"));
		qqTextView.setText(msg);
		TextView tvPhone = (TextView) v
				.findViewById(MResource.getIdByName(appContext, "id", "tv_tel"));
		tvPhone.setVisibility(View.GONE);
		TextView orderIdTitle = (TextView) v.findViewById(MResource
				.getIdByName(appContext, "id", "tv_orderid_title"));
		orderIdTitle.setVisibility(View.GONE);
		TextView orderIdTitle1 = (TextView) v.findViewById(MResource
				.getIdByName(appContext, "id", "tv_orderid_title1"));
		orderIdTitle1.setVisibility(View.GONE);
		View sureButton = v.findViewById(MResource
				.getIdByName(appContext, "id", "btn_sure"));
		sureButton.setOnClickListener(new CloseDialogListener(this));
		dialog.setContentView(v);
		dialog.show();
	}

	final void refreshBalance() {

		long currentTime = System.currentTimeMillis();
		// Clicks within three seconds of the last reply are dropped: the first one silently raises
		// refreshCount to 2, and each later one shows the too-fast toast. For example, with a
		// reply at t=0, a click at 1s gives no toast, a click at 2s gives a toast, and a click at
		// 3s sends a new request.
		if (currentTime < 3000 + lastRefreshTime) {
			if (refreshCount > 1) {
				Toast.makeText(this, "您点击频率太快，请休息几秒钟", Toast.LENGTH_SHORT)
						.show();
			}
			refreshCount++;
			return;
		}

		PtbRequester.fetchBalance(YTAppService.userInfo.userId,
				YTAppService.userInfo.username, appContext, new BalanceCallback(
						this));
	}

	@Override
	public void onClick(View view) {
		if (backButton != null && view.getId() == backButton.getId()) {	
			ErrorDialogUtil.onPayError("用户取消充值", money, this);
		} else if (titleView != null && view.getId() == titleView.getId()) {
			ErrorDialogUtil.onPayError("用户取消充值", money, this);
		} else if (payButton != null && view.getId() == payButton.getId()) {
			// The coin amount uses the same rounding as the money label, and both amounts go as
			// text, for example 6 yuan as "6.0".
			LoadingUtil.show(this, "正在充值中...");
			PtbRequester.sendPay(YTAppService.userInfo.userId,
					YTAppService.userInfo.username, "" + money, payToken,
					"" + Math.round(money * YTAppService.ptbRate * 100) / 100, appContext, new PtbPayCallback(this));
		} else if (refreshButton != null && view.getId() == refreshButton
				.getId()) {
			refreshBalance();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(MResource.getIdByName(this, "layout", "sdk_ptb_pay"));
		appContext = this.getApplicationContext();
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		serverId = intent.getStringExtra("serverid");
		money = intent.getDoubleExtra("money", 0);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");

		payId = intent.getStringExtra("pay_id");
		orderId = intent.getStringExtra("order_id");

		payToken = intent.getStringExtra("pay_token");
		ptName = intent.getStringExtra("pt_name");

		initViews();
		super.onCreate(savedInstanceState);
		// The balance fetch is posted with a 30 ms delay, so it runs on the main thread after
		// onCreate returns.
		handler.postDelayed(new RefreshRunnable(this), 30);
	}
}
