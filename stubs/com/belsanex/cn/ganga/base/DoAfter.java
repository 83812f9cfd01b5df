/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

public interface DoAfter {
    void afterSuccess(SFOrder order);

    void afterFailed(String message, Exception e);
}
