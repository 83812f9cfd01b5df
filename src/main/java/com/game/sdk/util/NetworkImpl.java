/*
 * Builds HTTP clients routed through the system default proxy and reports whether any network is
 * connected.
 */
package com.game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class NetworkImpl {

	public static AbstractHttpClient getHttpClient(Context context) {
		DefaultHttpClient client = new DefaultHttpClient();
		// 使用系统设置的代理
		String proxyHost = Proxy.getDefaultHost();
		// getDefaultHost returns null when no proxy is set, which leaves the client connecting
		// directly.
		if (proxyHost != null) {
			HttpHost proxy = new HttpHost(proxyHost, Proxy.getDefaultPort());
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return client;
	}

	public static boolean isNetWorkConneted(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which is reported as false; a network that exists but is
		// not connected is also false.
		return info != null && info.isConnected();
	}
}
