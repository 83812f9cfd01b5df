/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger {
    void pay(Context context, PayInfo payInfo);

    void charge(Context context, PayInfo payInfo);
}
