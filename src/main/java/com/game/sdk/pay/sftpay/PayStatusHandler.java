/*
 * Receives query results that PayStatusPoller posts and moves the waiting screen to its outcome.
 * Messages with what 10 are acted on only while polling is still true. A null result counts as a
 * failed query. Code 1 reports success and closes the flow, and code -2 shows the failure dialog
 * and reports an error. Code 0, code -1 and any other value leave polling running.
 */
package com.game.sdk.pay.sftpay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.state.PayState;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ActivityStack;

class PayStatusHandler extends Handler {
	final MoblieCardNextDealActivity activity;

	PayStatusHandler(MoblieCardNextDealActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the thread whose looper the handler was created with, so touching the activity's
	 * views here is allowed.
	 */
	public void handleMessage(Message message) {
		// 订单查询结果，轮询停止后不再处理
		if (message.what == 10 && activity.polling) {
			ResponseData result = (ResponseData)message.obj;
			if (result == null) {
				activity.polling = true;
				// The count is never reset, so any three null results end the flow, not just three
				// in a row.
				if (activity.retryCount == 3) {
					Toast.makeText(activity.getApplication(), "服务端异常！请联系客服",
							Toast.LENGTH_SHORT).show();
					activity.polling = false;
					activity.finish();
					ActivityStack.getInstance().finishActivity("ChargeActivity");
				} else {
					activity.retryCount = (1 + activity.retryCount);
				}
				return;
			}
			switch (result.code) {
			// The default case falls through into case 0, so unknown codes, like 0, wait for the
			// next query.
			default:
			case 0:
				break;
			case -1:
				activity.polling=true;
				PayState.paySuccess = false;
				break;
			case 1:
			{
				PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
				callbackInfo.money = activity.money;
				callbackInfo.msg = "充值成功，正在处理发放金币（1~10分钟）";
				ChargeActivity.paymentListener.paymentSuccess(callbackInfo);
				PayState.paySuccess = true;
				activity.helpIcon.clearAnimation();
				// Polling stops before the activity finishes, so no later result is processed.
				activity.polling = false;
				activity.activity.finish();
				ActivityStack.getInstance().finishActivity("ChargeActivity");
				break;
			}
			case -2: /*出错*/
				activity.orderTipView.setText("订单处理失败！");
				if (activity.actionButton != null)
					activity.actionButton.setClickable(true);
				activity.helpIcon
						.clearAnimation();
				activity.polling = false;
				// The dialog is skipped when the activity is already finishing, since a dialog
				// needs a live window.
				if(!activity.activity.isFinishing())
				    activity.showOrderFailDialog();
				PayState.paySuccess = false;
				PaymentErrorMsg error = new PaymentErrorMsg();
				error.money = activity.money;
				error.msg = result == null ? "未知错误！" : result.msg;
				error.code = result == null ? 0 : result.code;
				ChargeActivity.paymentListener.paymentError(error);
				activity.activity.finish();
				ActivityStack.getInstance().finishActivity("ChargeActivity");
				break;
			}
		}
	}
}
