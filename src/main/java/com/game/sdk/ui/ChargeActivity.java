/*
 * Cashier screen. onCreate reads the order details from the intent, registers itself in
 * ActivityStack under "ChargeActivity", sets PayState.paying and lists the names of
 * YTAppService.channels. Tapping a channel shows a loading dialog and runs PayOrderTask, which
 * submits the order through ConfigHolder off the main thread. On a code of 1, startPay opens the
 * screen for that channel's payType and passes along every order field plus the order number and
 * the user's token. The back key and tv_back report a user cancel, and onDestroy takes the screen
 * off the stack.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.pay.bramelio.BrameLioActivity;
import com.game.sdk.pay.ptbpay.PtbActivity;
import com.game.sdk.pay.sftpay.ShenFuCardPay;
import com.game.sdk.pay.sftpay.ShengFuCardPayWeb;
import com.game.sdk.pay.yxbpay.GameCurrencyActivity;
import com.game.sdk.state.PayState;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static OnPaymentListener paymentListener;

	private TextView backView;
	private MyNoFocusListView channelList;
	private List channels;
	private String roleId;
	private String serverId;
	private double money;
	private String productName;
	private String productDesc;
	private String callbackUrl;
	private String attach;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_charge_two"));
		context = getApplicationContext();
		// The screen is registered by name so other code can finish it through
		// ActivityStack.finishActivity.
		ActivityStack.getInstance().addActivity("ChargeActivity", this);
		PayState.paying = true;
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		serverId = intent.getStringExtra("serverid");
		money = intent.getDoubleExtra("money", 0);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		callbackUrl = intent.getStringExtra("fcallbackurl");
		attach = intent.getStringExtra("attach");

		backView = (TextView) findViewById(MResource.getIdByName(context,
				"id", "tv_back"));
		backView.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(MResource.getIdByName(
				context, "id", "tv_charge_title"));
		titleView.setText("收银台");
		TextView productView = (TextView) findViewById(MResource.getIdByName(
				context, "id", "tv_desc"));
		productView.setText("商品：" + productName);
		TextView moneyView = (TextView) findViewById(MResource.getIdByName(
				context, "id", "tv_money"));
		moneyView.setText("金额：" + money + "元");
		TextView roleView = (TextView) findViewById(MResource.getIdByName(
				context, "id", "tv_username"));
		roleView.setText("角色：" + roleId + "    区服：" + serverId);

		// Names are added in the same order as channels, so a list position also indexes channels
		// in onItemClick.
		channels = YTAppService.channels;
		List names = new ArrayList();
		for (int i = 0; i < channels.size(); i++) {
			names.add(((ChannelInfo) channels.get(i)).name);
		}
		channelList = (MyNoFocusListView) findViewById(MResource.getIdByName(
				context, "id", "gv_pay_sort"));
		// Each name is put into the tv_pay_type view inside the sdk_charge_item layout.
		channelList.setAdapter(new ArrayAdapter(this, MResource.getIdByName(
				context, "layout", "sdk_charge_item"), MResource.getIdByName(
				context, "id", "tv_pay_type"), names));
		channelList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LoadingUtil.show(this, "正在生成订单号...");
		// Each tap starts a new task with the tapped channel; the order number comes back in
		// onPostExecute.
		new PayOrderTask((ChannelInfo) channels.get(position)).execute();
	}

	// 下单成功后打开所选的支付方式
	void startPay(ChannelInfo channel, String orderNo) {
		Class target;
		// The payType string picks the screen; any type not matched here goes to BrameLioActivity.
		if ("ptbpay".equals(channel.payType)) {
			target = PtbActivity.class;
		} else if ("gamepay".equals(channel.payType)) {
			target = GameCurrencyActivity.class;
		} else if ("sft".equals(channel.payType)) {
			target = ShenFuCardPay.class;
		} else if ("shengpayh5".equals(channel.payType)) {
			target = ShengFuCardPayWeb.class;
		} else {
			// 现在支付的渠道编号：12 11 13 1310 50 25
			target = BrameLioActivity.class;
		}
		Intent intent = new Intent(this, target);
		intent.putExtra("roleid", roleId);
		intent.putExtra("serverid", serverId);
		if (target == ShenFuCardPay.class) {
			// Only ShenFuCardPay gets the amount as an int, truncated, e.g. 6.5 becomes 6; every
			// other screen gets the double, so each receiver must read the matching type.
			intent.putExtra("money", (int) money);
		} else {
			intent.putExtra("money", money);
		}
		intent.putExtra("productname", productName);
		intent.putExtra("productdesc", productDesc);
		intent.putExtra("fcallbackurl", callbackUrl);
		intent.putExtra("attach", attach);
		intent.putExtra("pay_id", channel.code + "");
		intent.putExtra("order_id", orderNo);
		// YTAppService.userInfo is dereferenced here and when the order is submitted, so if it is
		// null this throws.
		intent.putExtra("pay_token", YTAppService.userInfo.token);
		intent.putExtra("pt_name", channel.name);
		intent.putExtra("pay_type", channel.payType);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backView.getId()) {
			ErrorDialogUtil.onPayError("用户取消充值", money, this);
		}
	}

	@Override
	public void onBackPressed() {
		ErrorDialogUtil.onPayError("用户取消充值", money, this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity("ChargeActivity", this);
		super.onDestroy();
	}

	private class PayOrderTask extends AsyncTask {
		final ChannelInfo channel;

		PayOrderTask(ChannelInfo channel) {
			this.channel = channel;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			try {
				// The timestamp is whole seconds as a string, e.g. 12345678 ms becomes "12345";
				// roleId fills two parameters.
				return ConfigHolder.getInstance(context).submitPay(
						YTAppService.userInfo.userId, money, productName,
						productDesc, serverId, roleId, roleId, "",
						channel.payType, callbackUrl, attach,
						System.currentTimeMillis() / 1000 + "",
						YTAppService.agentId);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure becomes null, which onPostExecute handles as a failed order.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// Dismissing is guarded so an error there can't skip the result handling below.
			try {
				LoadingUtil.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ResponseData data = (ResponseData) result;
			// Only a non-null response with code 1 opens a pay screen; otherwise a toast is shown
			// along with the response, which may be null.
			if (data != null && data.code == 1) {
				startPay(channel, data.orderNo);
			} else {
				ErrorDialogUtil.showToast(ChargeActivity.this, "生成订单号失败，请重试！", data);
			}
		}
	}
}
