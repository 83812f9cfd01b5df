/*
 * Hosts a web cashier page for a card payment. onCreate reads role, server, amount, product and
 * order extras, binds the title bar and calls ShengFuCardService.submitPay with an
 * OrderResultCallback. submitPayForm turns a JSON object into a form-encoded body and posts it to
 * the cashier page in the WebView. The page runs with JavaScript enabled and a back_game interface
 * that carries the amount and order number. The hardware back key is ignored, and the title bar's
 * back view opens the pay-error dialog.
 */
package com.game.sdk.pay.sftpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.CloseWindowJavaScriptInterface;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;

import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShengFuCardPayWeb extends Activity implements View.OnClickListener {
	WebView webView;
	private View contentView;
	private TextView backView;
	private TextView titleView;
	/**
	 * 角色信息
	 */
	private String roleId;
	private String serverId;
	/**
	 * 商品信息
	 */
	double money;

	private String productName;
	private String productDesc;

	private String callbackUrl;
	/** Cp方传入的参数 */
	private String attach;
	private Context context;

	private String orderId;
	/** 支付通道 */
	private String payChannel;

	private String payToken;
	private String payId;
	
	
	private String postData;

	/**
	 * Collects the POST body as key=value pairs, each followed by '&'. submitPayForm trims the
	 * final '&' before use.
	 */
	private StringBuffer params = new StringBuffer("");
	
	
	
	private void initViews() {
		webView = (WebView) findViewById(MResource.getIdByName(getApplication(),
				"id", "wv_content"));

		backView = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_back"));
		titleView = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_charge_title"));
		titleView.setText("收银台");
		backView.setOnClickListener(this);
	}

	/**
	 * 缓存设置
	 * 
	 * @param webView
	 */
	void configureCache(WebView webView) {
		if (NetworkImpl.isNetWorkConneted(webView.getContext())) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}
	
	private void startPaymentFlow() {
		// 先请求支付页面
		requestPayPage();
	}

	private void requestPayPage() {
		LoadingUtil.show(ShengFuCardPayWeb.this,
				"正在努力的加载...");

		// money is a double, so the string carries a decimal part; for example, 10 becomes "10.0".
		String amount = "" + money;
		ShengFuCardService.submitPay(
				YTAppService.userInfo.username,
				serverId, roleId, amount, attach,
				context, new OrderResultCallback(this));
	}
	
	/**
	 * Every key except "or" becomes key=value& in the JSONObject's iteration order, and the "or"
	 * value is only logged. For example, a=1 and b=2 give "a=1&b=2&", which is trimmed to
	 * "a=1&b=2".
	 */
	public void submitPayForm(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> it = jsonObject.keys();
			while(it.hasNext()){
				String key = it.next();
				if("or".equals(key)){
					String signSource = jsonObject.getString(key);
					Log.e("签名原文", ""+signSource);
				}else{
					String value = jsonObject.getString(key);
					params.append(key).append("=").append(value).append("&");
					continue;
				}
			}
			
			// Drops the trailing '&' left by the last pair.
			postData = params.substring(0, params.length()-1);
			Log.e("请求参数", ""+postData);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		webView.setWebViewClient(new NoNavWebViewClient(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		CloseWindowJavaScriptInterface jsInterface = new CloseWindowJavaScriptInterface();
		jsInterface.ctx = ShengFuCardPayWeb.this;
		jsInterface.money = money;
		jsInterface.orderNo = orderId;
		// Page scripts call this object by the name back_game. It holds this activity, the amount
		// and the order id.
		webView.addJavascriptInterface(jsInterface, "back_game");
		webView.setWebViewClient(new PageLoadWebClient(this));
		webView.setWebChromeClient(new WebChromeHandler(this));
		configureCache(webView);
		
		
		// The body is posted as UTF-8 bytes, so the cashier page receives the fields as a form
		// submission.
		webView.postUrl("https://cardpay.shengpay.com/mobile-acquire-channel/cashier.htm",
				EncodingUtils.getBytes(postData, "UTF-8"));
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = getLayoutInflater().inflate(
				MResource.getIdByName(this, "layout", "sdk_web_pay"), null);
		setContentView(contentView);
		context = getApplicationContext();
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");// 角色ID
		serverId = intent.getStringExtra("serverid");// 服务器ID
		// Read as a double here, while the card form screen reads its amount as an int.
		money = intent.getDoubleExtra("money", 0);// 商品价格
		productName = intent.getStringExtra("productname");// 商品名称
		productDesc = intent
				.getStringExtra("productdesc");// 商品描述
		callbackUrl = intent.getStringExtra("fcallbackurl");// 支付成功之后回调地址
		attach = intent.getStringExtra("attach");// 支付成功回调替换字段
		payId = intent.getStringExtra("pay_id");
		orderId = intent.getStringExtra("order_id");
		payToken = intent.getStringExtra("pay_token");
		initViews();
		startPaymentFlow();
	}


	@Override
	public void onBackPressed() {
		// 收银台页面屏蔽返回键
		return;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backView.getId()) {
			ErrorDialogUtil.onPayError(payChannel, money, this);
		}

	}
}
