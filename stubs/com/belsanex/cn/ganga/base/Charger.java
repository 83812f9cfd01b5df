/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

/** The host's order: gives a fresh order id and hands it to the adapter. */
public abstract class Charger implements ICharger {
    private static long lastOrder = 0;

    protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
        SFOrder order = new SFOrder();
        synchronized (Charger.class) {
            lastOrder = Math.max(lastOrder + 1, System.currentTimeMillis());
            order.orderId = "SF" + lastOrder;
        }
        doAfter.afterSuccess(order);
    }
}
