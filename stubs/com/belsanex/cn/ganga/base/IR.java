/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

public final class IR {
    /** The folder of the host's resource files on the classpath. */
    public static String Base() {
        return "/assets/";
    }
}
