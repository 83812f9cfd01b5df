/*
 * Shows a waiting screen after a card payment order is submitted: it reads the order id and amount
 * from the launching intent, spins an icon, and starts a background PayStatusPoller that queries
 * the order status every two seconds. The poller and PayStatusHandler share this activity's
 * package-private fields. polling stops the loop, retryCount counts failed queries, handler
 * carries results back to this activity's thread, and money, helpIcon and orderTipView are read
 * when a result arrives. Leaving through the back view or the back key reports success or failure
 * to ChargeActivity.paymentListener, chosen by the static PayState.paySuccess flag, and then
 * closes both this screen and ChargeActivity.
 */
package com.game.sdk.pay.sftpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.state.PayState;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.MResource;
import com.game.sdk.util.TaskExecutor;

public class MoblieCardNextDealActivity extends Activity implements View.OnClickListener{
	TextView orderTipView;
	Button actionButton;
	String orderId;
	/**
	 * Keeps the poller's loop running while true. It is cleared on a final status, after the third
	 * failed query, or in onDestroy.
	 */
	boolean polling = true;
	private TextView backView;
	/**
	 * Starts at 1 and is raised by PayStatusHandler on each null query result. Nulls go 1 to 2,
	 * then 2 to 3, and the third null finds 3 and ends the flow. A non-null result never resets
	 * the count.
	 */
	int retryCount = 1;
	/**
	 * Created while the activity instance is built on the main thread, so results the poller posts
	 * are handled on that thread.
	 */
	Handler handler = new PayStatusHandler(this);
	Dialog tipDialog;
	Activity activity;
	ImageView helpIcon;
	int money;
	@Override
	public void onClick(View v) {
	    if (v.getId() == backView.getId()) {
	        // Success is reported only if a status result has set PayState.paySuccess. Otherwise
	        // an error with code 2 and zero money is sent.
	        if (PayState.paySuccess) {
	            PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
	            callbackInfo.money = money;
	            callbackInfo.msg = "充值成功，正在处理发放金币（1~10分钟）";
	            ChargeActivity.paymentListener.paymentSuccess(callbackInfo);
	        } else {
                PaymentErrorMsg error = new PaymentErrorMsg();
                error.code = 2;
                error.msg = "支付未成功";
                error.money = 0.0;
                ChargeActivity.paymentListener.paymentError(error);
            }
	        // Closing both screens returns the payment flow fully to the caller.
	        finish();
	        ActivityStack.getInstance().finishActivity("ChargeActivity");
	    }
	}


	
	/**
	 * Builds a full turn about the view's centre (0.5 of its own width and height). It lasts one
	 * second and restarts forever until PayStatusHandler clears it on a final status.
	 */
	public Animation createRotateAnimation() {
		Animation rotateAnimation = new RotateAnimation(0,360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);

		return rotateAnimation;
	}


    /**
     * Unlike onClick and onKeyUp, this path sends no outcome to the payment listener.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        ActivityStack.getInstance().finishActivity("ChargeActivity");
    }
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"ttw_order_dealing"));
		
		activity = this;
		
		Intent intent = this.getIntent();
		orderId = intent.getStringExtra("ORDER_ID");
		money = intent.getIntExtra("CHARGE_MONEY", 0);
		// A zero or missing amount stops setup here with a toast, before any views are bound and
		// before polling starts.
		if(money==0){
			Toast.makeText(getApplication(),"充值失败！请重试！",Toast.LENGTH_SHORT).show();
			return;
		}
		
		backView = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_back"));
		backView.setOnClickListener(this);
		orderTipView = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", ("tv_order_tip")));
		TextView orderIdView = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", ("tv_orderid")));
		
		helpIcon = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", ("help")));
		helpIcon.startAnimation(createRotateAnimation());
		// Without an order id there is nothing to query, so the screen closes instead of polling.
		if (TextUtils.isEmpty(orderId)) {
			Toast.makeText(getApplication(), "生成订单号失败，请重试！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			orderIdView.setText(orderId);
			// Reset before polling starts so a flag left from an earlier payment cannot make the
			// back view report success.
			PayState.paySuccess = false;
			// 后台轮询订单状态
			TaskExecutor.getInstance().execute(new PayStatusPoller(this));
		}
	}

	@Override
    protected void onDestroy() {
	    // The poller leaves its loop at its next check. A result already queued is ignored because
	    // the handler also tests this flag.
	    polling = false;
	    finish();
	    ActivityStack.getInstance().finishActivity("ChargeActivity");
	    super.onDestroy();
    }

	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Acts on release of the back key and sends the same outcome callback as the back view in
	    // onClick.
	    if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (PayState.paySuccess) {
                PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                callbackInfo.money = money;
                callbackInfo.msg = "充值成功，正在处理发放金币（1~10分钟）";
                ChargeActivity.paymentListener.paymentSuccess(callbackInfo);
            } else {
                PaymentErrorMsg error = new PaymentErrorMsg();
                error.code = 2;
                error.msg = "支付未成功";
                error.money = 0.0;
                ChargeActivity.paymentListener.paymentError(error);
            }
            finish();
            ActivityStack.getInstance().finishActivity("ChargeActivity");
        }
	    return super.onKeyUp(keyCode, event);
    }

	/**
	 * Called by PayStatusHandler when an order fails. The dialog cannot be cancelled, so it closes
	 * only through the sure button's PayFailClickListener.
	 */
	final void showOrderFailDialog() {
		tipDialog = new Dialog(this, MResource.getIdByName(
				getApplication(), "style", "customDialog"));
		tipDialog.setCancelable(false);
		View dialogView = getLayoutInflater()
				.inflate(
						MResource.getIdByName(getApplication(), "layout",
								"ttw_order_fail"), null);
		TextView tipTitleView = (TextView) dialogView.findViewById(MResource
				.getIdByName(getApplication(), "id", "tv_tip_title"));
		tipTitleView.setText("如有疑问，" + "\n"
				+ "请拨打客服热线：" + Html.fromHtml( "<font color=\"#0202ef\">"+YTAppService.serviceTel + "</font>" ) + "\n或联系客服QQ：" + Html.fromHtml( "<font color=\"#0202ef\">"+YTAppService.serviceQq + "</font>" )
				);
		View sureButton = dialogView
				.findViewById(MResource.getIdByName(getApplication(), "id",
						"btn_sure"));
		sureButton.setOnClickListener(new PayFailClickListener(this));
		tipDialog.setContentView(dialogView);
		tipDialog.show();
	}
}
