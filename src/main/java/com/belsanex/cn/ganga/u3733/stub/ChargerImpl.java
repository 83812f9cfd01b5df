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
	public final void pay(Context arg0, PayInfo arg1) {
	    context = arg0;
	    arg1.isCharge = false;
	    currentPayInfo = arg1;
	    this.createOrder(arg0, arg1, this, null);

	}

	@Override
	public final void charge(Context arg0, PayInfo arg1) {
	    context = arg0;
	    arg1.isCharge = true;
	    currentPayInfo = arg1;
	    this.createOrder(arg0, arg1, this, null);

	}

	@Override
	public final void afterFailed(String arg0, Exception arg1) {
		if (currentPayInfo.payCallback != null) {
			currentPayInfo.payCallback.onFailed(arg0);
		}
	}

	@Override
	public final void afterSuccess(SFOrder arg0) {
		if (currentPayInfo.isCharge)
			startPayment(arg0);
		else
			startPayment(arg0);
	}

	private void startPayment(SFOrder order) {
		SFMoney money = SFMoney.createFromRMBFen(new BigDecimal(
				currentPayInfo.unitPrice));
		int count = currentPayInfo.defaultCount;
		float price = money.multiply(new BigDecimal(count)).valueOfRMBYuan()
				.floatValue();

		String ydPrice = currentPayInfo.itemName;
		String gameid = GameConfig.getInstance().gameId;
		String roleId = GameConfig.getInstance().getRoleName();
		String zoneId = GameConfig.getInstance().getServerName();
		String callBackInfo = order.orderId;

		String desc = order.orderId;

		String ydProductName = currentPayInfo.itemName;

		ActivityStubImpl.sdkManager.showPay(context, zoneId, String.valueOf(price), roleId, ydProductName, ydPrice, "", desc, new PaymentListener());
	}

}
