/*
 * Collects a prepaid card type, number and password for a game charge and submits them as an
 * order. Intent extras supply the amount, product and role details. onCreate binds the views and
 * registers this activity as their click listener. The type field opens a dialog handled by
 * CardTypeDialogListener, and the amount field opens a drop-down popup. The pay button requires a
 * non-empty cardType, a trimmed number and password that are not empty, and a type-specific
 * CardValidator check before OrderSubmitTask runs. Back navigation reports a user cancel with code
 * -1 to ChargeActivity.paymentListener and closes the charge screen as well.
 */
package com.game.sdk.pay.sftpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.state.PayState;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.CardValidator;
import com.game.sdk.util.DisplayUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class ShenFuCardPay extends Activity implements View.OnClickListener {
	private RelativeLayout typeLayout;
	private TextView productNameView;
	private TextView moneyView;
	private TextView backView;
	private TextView payButton;
	private TextView titleView;
	/**
	 * Taken from the "money" extra, defaulting to 0. It is shown in moneyView and placed in cancel
	 * reports.
	 */
	public int amount;
	String productName;
	private String productDesc;
	private String callbackUrl;
	String roleId;
	String serverId;
	String attach;
	Context context;
	private EditText cardNoEdit;
	private EditText passwordEdit;
	EditText typeEdit;
	/**
	 * Type code compared with fixed codes in onClick. It must be non-empty before an order is
	 * requested.
	 */
	String cardType;
	LayoutInflater inflater;
	/**
	 * Orientation is captured once in onCreate and decides which screen dimension sizes the money
	 * popup.
	 */
	private boolean portrait;
	List moneyOptions = new ArrayList();
	EditText moneyEdit;

	/**
	 * Built on the first show and reused afterwards, so its width is fixed by the orientation at
	 * that first show.
	 */
	PopupWindow moneyPopup;
	private ImageView moneyArrowView;
	private ImageView typeArrowView;

	/**
	 * Toggles a drop-down list of amounts under parentView. A tap while the list is showing closes
	 * it. Otherwise the popup is built once, with a ListView bound to MoneyListAdapter, and later
	 * shows only refresh the adapter.
	 */
	private void showMoneyPopup(View parentView) {
		if (moneyPopup != null && moneyPopup.isShowing()) {
			moneyPopup.dismiss();
			return;
		}
		if (moneyAdapter == null) {
			moneyAdapter = new MoneyListAdapter(this);
		}
		int width = 0;
		// In portrait the width is the screen width less 27 dp. In landscape the screen height
		// minus -75 dp, which is height plus 75 dp, is used instead.
		if (portrait) {
			width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 27); // 左右边距
		} else {
			width = DisplayUtil.getScreenHeight(context) - DisplayUtil.dip2px(context, -75); // 左右边距
		}

		if (moneyPopup == null) {
			View popupView = inflater.inflate(MResource.getIdByName(context,
					"layout", "ttw_money_list"), null);

			ListView lv = (ListView) popupView.findViewById(MResource
					.getIdByName(context, "id", "lv_money"));
			lv.setCacheColorHint(Color.TRANSPARENT);
			lv.setAdapter(moneyAdapter);
			lv.setOnItemClickListener(new CardItemClickListener(this));

			// The popup is 5 px narrower than the computed width and 400 px tall. Making it
			// focusable lets the list take touches while it is open.
			moneyPopup = new PopupWindow(popupView, width - 5, 400, true);
			moneyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			moneyPopup.setContentView(popupView);
		} else {
			moneyAdapter.notifyDataSetChanged();
		}
		// The negative x offset shifts the list left of the anchor. For example, on a 1080 px
		// portrait screen at density 3, width is 1080 - 81 = 999 and the offset is -999 + 90 =
		// -909 px.
		moneyPopup.showAsDropDown(parentView, -width + DisplayUtil.dip2px(context,30), 0);
	}

	private MoneyListAdapter moneyAdapter;
	/**
	 * Dialog labels in display order. The index of the item tapped is passed to
	 * CardTypeDialogListener.
	 */
	private String[] cardTypes = new String[] { "移动充值卡", "联通充值卡", "电信充值卡", "盛付通娱乐一卡通",
			"骏网一卡通", "Q币卡", "征途卡", "久游卡", "网易卡", "完美卡", "搜狐卡", "纵游一卡通", "天下一卡通",
			"天宏一卡通", "盛大互动娱乐卡", "盛大一卡通" };

	/**
	 * Shows a loading overlay, then starts OrderSubmitTask with the entered card details. The task
	 * is given an empty Void array.
	 */
	private void requestOrder(String cardNo, String password) {
		LoadingUtil.show(this, "正在生成订单号...");
		new OrderSubmitTask(this, cardNo, password).execute(new Void[0]);
	}

	/**
	 * True when either value is null or empty. Callers pass trimmed text, so input of only spaces
	 * also counts as empty.
	 */
	public boolean hasEmptyInput(String cardNo, String password) {
		return (TextUtils.isEmpty(cardNo))
				|| (TextUtils.isEmpty(password));
	}

	/**
	 * Reports a user cancel (code -1, with the requested amount) and clears PayState.paySuccess so
	 * no stale success remains.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PayState.paySuccess = false;
		PaymentErrorMsg error = new PaymentErrorMsg();
		error.money = amount;
		error.msg = "用户取消充值！";
		error.code = -1;
		ChargeActivity.paymentListener.paymentError(error);
		finish();
		ActivityStack.getInstance().finishActivity("ChargeActivity");
	}

	@Override
	public void onClick(View v) {
		// The amount arrow and the read-only amount field both open the money popup, anchored on
		// the arrow.
		if (v.getId() == moneyArrowView.getId()
				|| v.getId() == moneyEdit.getId()) {
			showMoneyPopup(moneyArrowView);
		} else if (backView != null && v.getId() == backView.getId()) {
			PayState.paySuccess = false;
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.money = amount;
			error.msg = "用户取消充值！";
			error.code = -1;
			ChargeActivity.paymentListener.paymentError(error);
			finish();
			ActivityStack.getInstance().finishActivity("ChargeActivity");
		} else if (titleView != null && v.getId() == titleView.getId()) {
			PayState.paySuccess = false;
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.money = amount;
			error.code = -1;
			error.msg = "用户取消充值！";
			ChargeActivity.paymentListener.paymentError(error);
			finish();
			ActivityStack.getInstance().finishActivity("ChargeActivity");
		} else if (typeEdit.getId() == v.getId()
				|| typeArrowView.getId() == v.getId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择充值卡类型");
			builder.setItems(cardTypes, new CardTypeDialogListener(this))
					.create().show();
		} else if (v.getId() == payButton.getId()) {
			Logger.msg("点击了充值按钮：");
			// Checks run in a fixed order: a type must be chosen, then number and password must be
			// non-empty, then the per-type format check runs. Any failure returns before an order
			// is requested.
			if (TextUtils.isEmpty(cardType)) {
				Toast.makeText(context, "请选择充值卡类型", Toast.LENGTH_SHORT).show();
				return;
			}
			String cardNo = cardNoEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (hasEmptyInput(cardNo, password)) {
				Toast.makeText(context, "充值卡卡号与密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			Logger.msg("——————" + cardType);
			// 按卡类型校验卡号与密码
			if (cardType.equals("PT030_75_CM")) {
				if (!CardValidator.checkCmCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_76_UC")) {
				if (!CardValidator.checkUcCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_77_CT")) {
				if (!CardValidator.checkCtCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT020_42_SNDA")) {
				if (!CardValidator.checkSndaCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_60_JWK")) {
				if (!CardValidator.checkJwkCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_61_ZTK")) {
				if (!CardValidator.checkZtkCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_62_WMK")) {
				if (!CardValidator.checkWmkCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_63_WJK")) {
				if (!CardValidator.checkWjkCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_64_SHK")) {
				if (!CardValidator.checkShkCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_65_ZYK")) {
				if (!CardValidator.checkZykCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_66_TXK")) {
				if (!CardValidator.checkTxkCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_67_THK")) {
				if (!CardValidator.checkThkCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_68_JYK")) {
				if (!CardValidator.checkJykCard(context, cardNo, password))
					return;
			}
			if (cardType.equals("PT030_73_TXTK")) {
				if (!CardValidator.checkTxtkCard(context, cardNo, password))
					return;
			}
			requestOrder(cardNo, password);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "ttw_mobliecard_pay"));
		// The application context is kept for toasts, resource lookups, inflation and display
		// sizes throughout this screen.
		context = getApplicationContext();
		portrait = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		serverId = intent.getStringExtra("serverid");
		amount = intent.getIntExtra("money", 0);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");
		// Eight fixed amount strings, from 10 to 500.
		moneyOptions.add("10");
		moneyOptions.add("20");
		moneyOptions.add("30");
		moneyOptions.add("50");
		moneyOptions.add("100");
		moneyOptions.add("200");
		moneyOptions.add("300");
		moneyOptions.add("500");
		typeLayout = ((RelativeLayout) findViewById(MResource.getIdByName(
				context, "id", "rl_select_type")));
		productNameView = ((TextView) findViewById(MResource.getIdByName(
				context, "id", "tv_productname")));
		moneyView = ((TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_money")));
		backView = ((TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_back")));
		titleView = ((TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_charge_title")));
		moneyEdit = ((EditText) findViewById(MResource.getIdByName(context,
				"id", "et_money")));
		moneyArrowView = ((ImageView) findViewById(MResource.getIdByName(
				context, "id", "iv_mobliecard_money")));
		typeEdit = ((EditText) findViewById(MResource.getIdByName(context,
				"id", "et_mobliecard_type")));
		typeArrowView = ((ImageView) findViewById(MResource.getIdByName(
				context, "id", "iv_mobliecard_type")));
		// Removing the key listener makes the field read-only, so its value comes from the type
		// dialog while clicks still reach onClick.
		typeEdit.setKeyListener(null);
		cardNoEdit = ((EditText) findViewById(MResource.getIdByName(context,
				"id", "et_mobliecard_no")));
		passwordEdit = ((EditText) findViewById(MResource.getIdByName(context,
				"id", "et_mobliecard_pwd")));
		moneyView.setText(amount + "");
		productNameView.setText(productName);
		// Read-only for the same reason, so a tap opens the amount popup instead of the keyboard.
		moneyEdit.setKeyListener(null);
		moneyEdit.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		typeEdit.setOnClickListener(this);
		typeArrowView.setOnClickListener(this);
		moneyArrowView.setOnClickListener(this);
		payButton = ((TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_pay")));
		payButton.setOnClickListener(this);
	}
}
