/*
 * Starts a purchase in two steps: an order is first created through the base Charger, with this
 * object as the DoAfter handler, and on success the channel payment screen is opened. The active
 * PayInfo is kept in a static field that PaymentListener also reads, so only the most recent
 * payment is tracked.
 */
package com.belsanex.cn.ganga.u3733.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.u3733.config.GameConfig;

import java.math.BigDecimal;

public final class ChargerImpl extends Charger implements DoAfter {

	static PayInfo currentPayInfo;
	private Context context;

	@Override
	public final void pay(Context context, PayInfo payInfo) {
	    this.context = context;
	    payInfo.isCharge = false;
	    // A second pay or charge before the first finishes overwrites this shared value.
	    currentPayInfo = payInfo;
	    this.createOrder(context, payInfo, this, null);

	}

	@Override
	public final void charge(Context context, PayInfo payInfo) {
	    this.context = context;
	    payInfo.isCharge = true;
	    currentPayInfo = payInfo;
	    this.createOrder(context, payInfo, this, null);

	}

	@Override
	public final void afterFailed(String message, Exception e) {
		// Failure is reported only when the caller supplied a callback.
		if (currentPayInfo.payCallback != null) {
			currentPayInfo.payCallback.onFailed(message);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		if (currentPayInfo.isCharge)
			startPayment(order);
		else
			startPayment(order);
	}

	/**
	 * Computes the price by creating an SFMoney from unitPrice with createFromRMBFen, multiplying
	 * it by defaultCount and taking valueOfRMBYuan as a float, then sends it to the SDK as a
	 * string.
	 */
	private void startPayment(SFOrder order) {
		SFMoney money = SFMoney.createFromRMBFen(new BigDecimal(
				currentPayInfo.unitPrice));
		int count = currentPayInfo.defaultCount;
		float price = money.multiply(new BigDecimal(count)).valueOfRMBYuan()
				.floatValue();

		String productDesc = currentPayInfo.itemName;
		// Role and zone come from the values stored by ExtendImpl.setRoleData; they stay empty
		// strings if that was never called.
		String roleId = GameConfig.getInstance().getRoleName();
		String zoneId = GameConfig.getInstance().getServerName();

		// The order id travels as the attach value so the payment can be matched to the order
		// created earlier.
		String attach = order.orderId;

		String productName = currentPayInfo.itemName;

		ActivityStubImpl.sdkManager.showPay(context, zoneId, String.valueOf(price), roleId, productName, productDesc, "", attach, new PaymentListener());
	}

}
