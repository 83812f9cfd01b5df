/*
 * Runs on a TaskExecutor worker. It queries the card order status through ShengFuCardService and
 * posts each result to the activity's handler as a what-10 message, sending null when the query
 * throws. It sleeps two seconds between queries and stops once the activity's polling flag turns
 * false.
 */
package com.game.sdk.pay.sftpay;

import android.os.Message;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;

class PayStatusPoller implements Runnable {
	final MoblieCardNextDealActivity activity;

	PayStatusPoller(MoblieCardNextDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ResponseData result = null;
		// 每2秒查询一次订单状态，直到停止轮询
		while (activity.polling) {
			try {
				result = ShengFuCardService.getInstance(activity.activity)
						.sendCardQuery(YTAppService.appId,
								YTAppService.userInfo.userId, YTAppService.agentId,
								activity.orderId);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result tells PayStatusHandler to count a failed attempt rather than read
				// a status code.
				result = null;
			}
			Message message = Message.obtain();
			message.what = 10;
			message.obj = result;
			activity.handler.sendMessage(message);
			try {
                Thread.currentThread().sleep(2*1000);
            }
            catch (InterruptedException e) {
            e.printStackTrace();
            }
		}
	}
}
