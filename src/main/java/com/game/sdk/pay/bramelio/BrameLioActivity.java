/*
 * Runs one plugin payment for an order. onCreate copies the order details from the launching
 * Intent into fields and calls startPay at once. startPay asks the SDK server for pay data through
 * NowPayRequester, with a PayRequestCallback bound to this activity. That callback later calls
 * buildPreSignMessage, which reads the amount, orderId, productName, productDesc, attach and
 * payType fields set here, so they must be filled before startPay runs. onActivityResult turns the
 * returned respCode into a success or error report through ErrorDialogUtil.
 */
package com.game.sdk.pay.bramelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.sdk.YTAppService;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.MResource;
import com.bramelio.plugin.utils.PreSignMessageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BrameLioActivity extends Activity {

	/**
	 * Reused by every buildPreSignMessage call; each call overwrites all the fields it sets before
	 * generating the message.
	 */
	private PreSignMessageUtil preSignUtil = new PreSignMessageUtil();
	private Context appContext;
	private String roleId;
	private String serverId;
	private String productName;
	private String productDesc;
	private String callbackUrl;
	private String attach;
	private String payId;
	private String orderId;
	private String payToken;
	String payType;
	double amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this,"layout", "ttw_alipay_pay"));
		appContext = this.getApplicationContext();
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		serverId = intent.getStringExtra("serverid");
		// Amount in yuan; defaults to 0 when the extra is missing.
		amount = intent.getDoubleExtra("money", 0);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");

		payId = intent.getStringExtra("pay_id");
		orderId = intent.getStringExtra("order_id");
		payToken = intent.getStringExtra("pay_token");
		payType = intent.getStringExtra("pay_type");
		startPay();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A missing result Intent or empty extras is treated as a user cancel.
		if (data == null || data.getExtras() == null) {
			ErrorDialogUtil.onPayError("取消支付", amount, this);
			return;
		}
		String respCode = data.getExtras().getString("respCode");
         String errorCode =  data.getExtras().getString("errorCode");
         String respMsg =  data.getExtras().getString("respMsg");
         // respCode 00 reports success, 02 a cancel, and 01 an error carrying the errorCode and
         // respMsg extras; any other code shows nothing.
         if(respCode.equals("00")){
      	   	ErrorDialogUtil.onPaySuccess("支付成功", amount, this);
         }
         if(respCode.equals("02")){
        	ErrorDialogUtil.onPayError("取消支付", amount, this);
         }
         if(respCode.equals("01")){
        	ErrorDialogUtil.onPayError("错误编码： " + errorCode + "    错误信息：==" + respMsg,
 					amount, this);
         }
	}

	public String buildPreSignMessage(String payChannelType) {
		preSignUtil.appId       = "YOUR_BRAMELIO_APP_ID";
        preSignUtil.payChannelType   = payChannelType;    
        preSignUtil.mhtOrderNo       = orderId;
        preSignUtil.mhtCharset       = "UTF-8";
        preSignUtil.mhtCurrencyType  = "156";
        // amount is in yuan, the order amount in fen; round to avoid floating point loss
        preSignUtil.mhtOrderAmt      = Integer.toString(((int) Math.round(amount * 100)));
        preSignUtil.mhtOrderDetail   = productDesc;
        preSignUtil.mhtOrderName     = productName;
        // Start time is the current device time as fourteen digits, from year through second.
        preSignUtil.mhtOrderStartTime = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA).format(new Date()); 
        preSignUtil.mhtOrderTimeOut   = "3600";
        preSignUtil.mhtOrderType     = "01";
        preSignUtil.mhtReserved      = attach;
		preSignUtil.notifyUrl        = "http://u.sdk-host.example/sdk/nowpay/notify.php";

		return this.preSignUtil.generatePreSignMessage();
	}
	
	public void startPay() {
		LoadingUtil.show(this,"正在努力的加载...");
		// The amount goes as its double text, so 6 yuan is sent as "6.0".
		NowPayRequester.requestPay(YTAppService.userInfo.userId,
				YTAppService.userInfo.username, "" + amount, payToken, appContext,
				payType, new PayRequestCallback(this));		
	}	
}
