/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

public class PayInfo {
    public boolean isCharge;
    public int defaultCount = 1;
    public String itemName;
    /** price of one item, in fen */
    public int unitPrice;
    public PayCallback payCallback;

    public interface PayCallback {
        void onSuccess(String message);

        void onFailed(String message);
    }
}
