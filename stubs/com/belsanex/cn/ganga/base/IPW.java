/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

/** A growing byte buffer. */
public final class IPW extends ByteArrayOutputStream {
}
