/*
 * Shows the outcome of a prepaid-card payment and reports it back to the caller. onCreate reads
 * the serialized map under "PREPAY_NOTIFY" from the launching intent, rewrites its payChannelType
 * code into a label and caches the trade status and response message in package-visible fields. It
 * then builds the whole screen in code: a logo bar, a status line, merchant and amount, a detail
 * list and a confirm button. The confirm button's ConfirmClickListener and the back key both map
 * the cached status to a result bundle through finishWithResult, which sets result code 1 and
 * closes the activity.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.utils.PluginTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NotifyActivity extends Activity
{
	/**
	 * Holds the notify map once onCreate has read it; addInfoRow reads from it, so rows can only
	 * be added after it is set.
	 */
	private HashMap notifyData = null;
	/**
	 * Read by ConfirmClickListener and onKeyDown, which both call equals on it, so onCreate must
	 * set it before either can run.
	 */
	String tradeStatus = null;
	/**
	 * Raw responseMsg from the notify map; when the trade failed it is split on '#' into an error
	 * code and a message.
	 */
	String responseMessage = null;

	/**
	 * Packs respCode into a result bundle and closes the activity. errorCode and respMsg are added
	 * only for the fail and unknown codes, so a success result carries respCode alone and the
	 * nulls passed for success are never stored.
	 */
	void finishWithResult(String respCode, String errorCode, String respMsg)
	{
		Intent resultIntent = new Intent();

		Bundle lBundle = new Bundle();
		lBundle.putString("respCode", respCode);

		if ((respCode.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL)) ||
			(respCode.equals(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN))) {
			lBundle.putString("errorCode", errorCode);
			lBundle.putString("respMsg", respMsg);
		}
		resultIntent.putExtras(lBundle);
		setResult(1, resultIntent);
		finish();
	}

	/**
	 * Appends one row map with keys "title" and "value" for the list adapter. A key missing from
	 * notifyData gives a null value, and a value that is not a String fails the cast.
	 */
	private void addInfoRow(ArrayList infoList, String lTitle, String dataKey)
	{
		HashMap row = new HashMap();
		row.put("title", lTitle);
		row.put("value", (String)this.notifyData.get(dataKey));
		infoList.add(row);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The map is expected to hold String values for payChannelType, mhtTradeStatus,
		// responseMsg, responseTime, the order fields, mhtName and mhtOrderAmt.
		this.notifyData = ((HashMap)getIntent().getSerializableExtra("PREPAY_NOTIFY"));
		String payChannelTypeStr = "其他支付方式";
		// payChannelType arrives as a numeric string. "16" and "19" get their own labels and any
		// other number keeps the default. A non-numeric value throws NumberFormatException.
		switch (Integer.valueOf((String)this.notifyData.get("payChannelType")).intValue())
		{
		case 16:
			payChannelTypeStr = "点卡支付";
			break;
		case 19:
			payChannelTypeStr = "充值卡支付";
		}

		// The code must be replaced with its label before the payChannelType row is added below,
		// so that the list shows the label rather than the number.
		this.notifyData.put("payChannelType",payChannelTypeStr);


		this.tradeStatus = ((String)this.notifyData.get("mhtTradeStatus"));
		this.responseMessage = ((String)this.notifyData.get("responseMsg"));


		ArrayList infoList = new ArrayList();
		addInfoRow(infoList, "商品名称", "mhtOrderName");
		addInfoRow(infoList, "交易订单号", "mhtOrderNo");
		addInfoRow(infoList, "处理时间", "responseTime");
		addInfoRow(infoList, "支付方式", "payChannelType");
		addInfoRow(infoList, "交易状态", "mhtTradeStatus");
		// The failure-reason row appears only when responseMsg exists and the status equals the
		// literal "支付失败". The same text picks the error icon and text colour further down.
		if ((this.notifyData.containsKey("responseMsg")) && (this.tradeStatus.equals("支付失败")))
		{
			addInfoRow(infoList, "失败原因", "responseMsg");
		}








		PluginConfig.initialize(getApplicationContext());
		// Android requires requestWindowFeature before setContentView, so this call has to stay
		// ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);
		// The weighted children share the height left after the 56dp logo bar: status row 1.5,
		// detail block 5 and confirm area 3.5, which add up to this sum of 10.
		rootView.setWeightSum(10.0F);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundColor(com.bramelio.plugin.conf.PluginColors.white);
		setContentView(rootView);

		RelativeLayout bramelioBarLayout = new RelativeLayout(this);
		bramelioBarLayout.setBackgroundColor(com.bramelio.plugin.conf.PluginColors.themeColor);
		LinearLayout.LayoutParams barLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PluginTools.dpToPx(56.0F));

		ImageView logoImageView = new ImageView(this);
		Bitmap logoBitmap = PluginTools.loadAssetBitmap(this, "logo.png", 150, 20);
		logoImageView.setImageBitmap(logoBitmap);
		logoImageView.setScaleType(ImageView.ScaleType.CENTER);
		RelativeLayout.LayoutParams imageLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bramelioBarLayout.addView(logoImageView, imageLParams);
		rootView.addView(bramelioBarLayout, barLParams);


		LinearLayout resultLayout = new LinearLayout(this);
		resultLayout.setOrientation(LinearLayout.HORIZONTAL);
		resultLayout.setGravity(Gravity.CENTER_VERTICAL);
		resultLayout.setBackgroundColor(com.bramelio.plugin.conf.PluginColors.white);
		LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.5F);

		ImageView resultImageView = new ImageView(this);
		Bitmap resultBitmap = null;
		// Any status other than the failure literal, including an unknown one, shows the ok icon
		// here and the green text colour below.
		if (this.tradeStatus.equals("支付失败")) {
			resultBitmap = PluginTools.loadAssetBitmap(this, "error.png", 40, 40);
		} else
			resultBitmap = PluginTools.loadAssetBitmap(this, "ok.png", 40, 40);

		resultImageView.setImageBitmap(resultBitmap);
		resultImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams resultImageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		resultImageViewParams.setMargins(PluginTools.dpToPx(24.0F), 0, PluginTools.dpToPx(20.0F), 0);
		TextView resultTextView = new TextView(this);
		resultTextView.setGravity(Gravity.CENTER);
		resultTextView.setText(this.tradeStatus);
		resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0F);
		if (this.tradeStatus.equals("支付失败")) {
			resultTextView.setTextColor(Color.parseColor("#ff7043"));
		} else
			resultTextView.setTextColor(Color.parseColor("#72d572"));

		LinearLayout.LayoutParams resultTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		resultLayout.addView(resultImageView, resultImageViewParams);
		resultLayout.addView(resultTextView, resultTextViewParams);
		rootView.addView(resultLayout, rLayoutParams);


		LinearLayout payInfoLayout = new LinearLayout(this);
		payInfoLayout.setOrientation(LinearLayout.VERTICAL);
		payInfoLayout.setBackgroundColor(Color.WHITE);
		// Inside the detail block, the merchant and amount bar takes weight 4 and the list area
		// takes 6, totalling 10. The 2dp separator between them keeps its fixed height.
		payInfoLayout.setWeightSum(10.0F);
		LinearLayout.LayoutParams contentLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 5.0F);


		LinearLayout payInfoBarLayout = new LinearLayout(this);
		payInfoBarLayout.setOrientation(LinearLayout.VERTICAL);
		payInfoBarLayout.setGravity(Gravity.CENTER);
		payInfoBarLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams payInfoBarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 4.0F);

		TextView merchantNameTextView = new TextView(this);
		merchantNameTextView.setTextColor(Color.BLACK);
		merchantNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
		String merchantNameStr = (String)this.notifyData.get("mhtName");
		merchantNameTextView.setText(merchantNameStr);
		LinearLayout.LayoutParams merchantNamePParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		merchantNamePParams.bottomMargin = PluginTools.dpToPx(10.0F);
		TextView payAmountTextView = new TextView(this);
		payAmountTextView.setTextColor(Color.BLACK);
		payAmountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0F);
		payAmountTextView.getPaint().setFakeBoldText(true);
		float payAmountFloat = PluginTools.parseAmount((String)this.notifyData.get("mhtOrderAmt"));
		// Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale is; a
		// parsed value of 12.5 is shown as "￥12.50".
		String amountStr = "￥" + String.format(Locale.ENGLISH, "%.2f", new Object[] { Float.valueOf(payAmountFloat) });
		payAmountTextView.setText(amountStr);
		LinearLayout.LayoutParams payAmountPParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		payInfoBarLayout.addView(merchantNameTextView, merchantNamePParams);
		payInfoBarLayout.addView(payAmountTextView, payAmountPParams);
		payInfoLayout.addView(payInfoBarLayout, payInfoBarLayoutParams);


		ImageView paySeperator = new ImageView(this);
		paySeperator.setBackgroundColor(Color.parseColor("#e0e0e0"));
		int paySeperatorHeight = PluginTools.dpToPx(2.0F);
		LinearLayout.LayoutParams paySeperatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paySeperatorHeight);
		paySeperatorLayoutParams.setMargins(PluginTools.dpToPx(20.0F), 0, PluginTools.dpToPx(20.0F), 0);
		payInfoLayout.addView(paySeperator, paySeperatorLayoutParams);


		LinearLayout dotCardInfoLayout = new LinearLayout(this);
		dotCardInfoLayout.setOrientation(LinearLayout.VERTICAL);
		dotCardInfoLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams dotCardInfoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 6.0F);

		ListView infoListView = new ListView(this);
		infoListView.setDivider(null);
		// infoList is the list built by addInfoRow earlier in onCreate, so every row must be added
		// before this point.
		com.bramelio.plugin.inner_plugin.prepay_plugin.view.adapter.InfoListAdapter adapter = new com.bramelio.plugin.inner_plugin.prepay_plugin.view.adapter.InfoListAdapter(this, infoList);
		infoListView.setAdapter(adapter);
		LinearLayout.LayoutParams infoLisViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dotCardInfoLayout.addView(infoListView, infoLisViewLayoutParams);

		payInfoLayout.addView(dotCardInfoLayout, dotCardInfoLayoutParams);
		rootView.addView(payInfoLayout, contentLParams);


		RelativeLayout confirmLayout = new RelativeLayout(this);
		confirmLayout.setBackgroundColor(com.bramelio.plugin.conf.PluginColors.white);
		confirmLayout.setAlpha(1.0F);
		LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.5F);
		Button confirmButton = new Button(this);
		GradientDrawable confirmButtonGD = PluginTools.createRoundedDrawable(PluginTools.dpToPx(2.0F), com.bramelio.plugin.conf.PluginColors.themeColor);

		confirmButtonGD.setColor(com.bramelio.plugin.conf.PluginColors.themeColor);
		com.bramelio.plugin.utils.ViewUtils.setBackground(confirmButton, confirmButtonGD);
		confirmButton.setText("知道了");
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0F);
		// The listener holds this activity and reads tradeStatus and responseMessage on click;
		// onCreate sets both earlier.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		RelativeLayout.LayoutParams confirmButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmButtonLayoutParams.setMargins(PluginTools.dpToPx(24.0F), 0, PluginTools.dpToPx(24.0F), 0);
		confirmButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmLayout.addView(confirmButton, confirmButtonLayoutParams);
		rootView.addView(confirmLayout, confirmLayoutParams);
	}

	/**
	 * Back ends the activity through the same status-to-result mapping as ConfirmClickListener.
	 * For a status that matches none of the three constants, nothing is sent and the activity
	 * stays open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.tradeStatus.equals(com.bramelio.plugin.conf.PluginConfig.TRADE_STATUS_SUCCESS)) {
				finishWithResult(com.bramelio.plugin.conf.PluginConfig.CALL_MERCHANT_TRADE_SUCCESS, null, null);
			}

			if (this.tradeStatus.equals(com.bramelio.plugin.conf.PluginConfig.TRADE_STATUS_FAIL)) {
				String[] responseCodeArr = this.responseMessage.split("#");
				if (responseCodeArr.length == 2) {
					String errorCode = responseCodeArr[0];
					String msg = responseCodeArr[1];
					finishWithResult(com.bramelio.plugin.conf.PluginConfig.CALL_MERCHANT_TRADE_FAIL, errorCode, msg); } else {
					finishWithResult(com.bramelio.plugin.conf.PluginConfig.CALL_MERCHANT_TRADE_FAIL, "PE010", this.responseMessage);
				}
			}
			if (this.tradeStatus.equals(com.bramelio.plugin.conf.PluginConfig.TRADE_STATUS_UNKNOWN)) {
				finishWithResult(com.bramelio.plugin.conf.PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN, "PE005", "预付费卡交易未知");
			}

		}

		// Back is always reported as consumed, so the superclass's back handling is not invoked
		// from here. Other keys fall through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
