/*
 * Holds a shared context and session cookie and performs the SDK's HTTP POSTs. postRequest encodes
 * and gzips any body and returns the raw reply stream, which readGzipResponse unpacks and decodes;
 * fetchGameGold, submitPay and postPayRecord chain the two. postRequestSdk lets the caller choose
 * body encoding and compression and, from Android 6.0 on, delegates to postRequestUrlConn. Every
 * request path reads the static sessionCookie. Requests to the init URL clear it and then store
 * the one the reply sets, so init has to run first for later calls to carry a session.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.InitParams;
import com.game.sdk.domain.ResponseData;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHolder {
	private static ConfigHolder instance;
	/**
	 * Static, so the first non-null context given to getInstance is the one all request methods
	 * use to build the HTTP client.
	 */
	private static Context appContext;

	/**
	 * Cookie value without its name, attached to later requests as a Cookie header.
	 */
	public static String sessionCookie = null;

	private ConfigHolder(Context context) {
		appContext = context;
	}

	/**
	 * Creates the single instance on the first call; later calls only fill in the stored context
	 * if it is still null.
	 */
	public static ConfigHolder getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigHolder(context);
		}
		if(appContext==null){
			appContext = context;
		}
		return instance;
	}
	
	/**
	 * Closes the stream on every path through try-with-resources, gunzips it into memory, builds a
	 * string with the platform default charset and passes it to decodeText. A null stream or an
	 * I/O error returns null.
	 */
	public static String readGzipResponse(InputStream is) {
		byte[] buffer = new byte[1024];
		try (is) {
			if (is != null) {
				GZIPInputStream gis = new GZIPInputStream(
						new BufferedInputStream(is));
				Log.i("kd", "文件解压中1。。。");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int num = 0;
				while ((num = gis.read(buffer)) > 0) {
					out.write(buffer, 0, num);
				}
				gis.close();
				out.close();
				String result = new String(out.toByteArray());
				return TextCodec.decodeText(result);
			} else {
				Logger.msg("没有输入流========");
			}
		} catch (IOException ex) {
			Logger.msg("解压文件异常:" + ex.getMessage());
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts actionSign as the body. A missing reply still gives a ResponseData parsed from an
	 * empty JSONObject, while a reply that is not valid JSON gives null.
	 */
	public ResponseData fetchGameGold(String actionSign) {
		ResponseData retData = null;
		try {
			JSONObject json = new JSONObject();
			String responseContent = ConfigHolder.readGzipResponse(
					postRequest("http://u.gamesdk.example/sdk/gamepay/getGameGold.php", actionSign));
			if (responseContent != null) {
				json = new JSONObject(responseContent);
			}
			retData = new ResponseData();
			retData.parseStatusResult(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retData;
	}
	
	/**
	 * Sends the order fields under one-letter keys and parses the reply with parseInfoResult.
	 * Returns null when no reply arrives or the reply is not valid JSON.
	 */
	public ResponseData submitPay(String userId,double money, String goodsName, String goodsDesc,
			String serverId, String gameRoleId, String gameRoleName,String gameRoleLevel,
			String channel, String callbackUrl, String attach,String payTime,String agentId) {
		ResponseData retData = null;
		try {
			JSONObject param = new JSONObject();
			param.put("a", userId);
			param.put("b", money);
			param.put("c", goodsName);
			param.put("d", goodsDesc);
			param.put("e", serverId);
			param.put("f", gameRoleId);
			param.put("g", gameRoleName);
			param.put("h", gameRoleLevel);
			param.put("j", channel);
			param.put("k", callbackUrl);
			param.put("l", attach);
			param.put("m", payTime);
			param.put("z", agentId);
			Logger.msg("sdkjson :"+param.toString());
			String responseContent = readGzipResponse(postRequest("https://u.gamesdk.example/sdk/gamepay/gamePay.php", param.toString()));
			Logger.msg("sdkjson :"+responseContent);
			if (responseContent == null) {
				return null;
			}
			JSONObject json = new JSONObject(responseContent);
			retData = new ResponseData();
			retData.parseInfoResult(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retData;
	}

	/**
	 * post http，使用String做参数的请求默认为压缩编码请求
	 */
	@SuppressWarnings("deprecation")
	public InputStream postRequest(String urlStr, String params) {
		HttpClient httpClient = NetworkImpl.getHttpClient(appContext);
		HttpPost httpPost;
		// Two attempts, each failure followed by a 3 s sleep, so a request that fails twice blocks
		// the calling thread for at least 6 s before returning null.
		int maxTry = 2;

		if (httpClient == null) {
			return null;
		}

		httpPost = new HttpPost(urlStr);
		// Reuses the cookie captured from an earlier response.
		if (sessionCookie != null) {
			httpPost.setHeader("Cookie", "HUOSHUID=" + sessionCookie);
		}
		httpPost.setHeader("content-type", "text/html");

		if (params != null) {
			// Any body is encodeText output gzipped, which is the same form readGzipResponse
			// expects of the reply.
			String encodeText = TextCodec.encodeText(params);
			byte[] bt = TextCodec.gzipCompress(encodeText.getBytes());
			httpPost.setEntity(new ByteArrayEntity(bt));
		}

		boolean isErr = false;
		for (int i = 0; i < maxTry; i++) {
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// Only HTTP 200 counts as success; any other status marks an error and leads to
				// the retry delay.
				if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					if (i > 0) {
						// 恢复错误标识
						isErr = false;
					}
					// Reads the client's cookie store, hence the cast to AbstractHttpClient, and
					// keeps the first session cookie found. An empty value is thrown as an
					// IOException and handled like a network failure. If no such cookie is
					// present, the old value stays.
					List<Cookie> cookies = ((org.apache.http.impl.client.AbstractHttpClient) httpClient)
							.getCookieStore().getCookies();
					for (int j = 0; j < cookies.size(); j++) {
						if ("HUOSHUID".equals(cookies.get(j).getName())) {
							sessionCookie = cookies.get(j).getValue();
							if (StringUtils.isEmpty(sessionCookie)) {
								throw new IOException(
										"can not chat with service");
							} else {
								break;
							}
						}
					}

					// The reply stream is returned unread; the caller must consume and close it,
					// as readGzipResponse does.
					HttpEntity entity = httpResponse.getEntity();
					return entity.getContent();
				} else {
					isErr = true;
				}
			} catch (ClientProtocolException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
				isErr = true;
			} catch (IOException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
				isErr = true;
			}
			if (isErr) {
				// 错误，请求线程休眠
				try {
					Thread.currentThread();
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
					isErr = true;
				}
			}
		}

		return null;
	}

	/**
	 * Uses the same two-try, 3 s retry scheme as postRequest, but the caller chooses how the body
	 * is encoded and compressed, and the returned stream is left for the caller to decode.
	 */
	@SuppressWarnings("deprecation")
	public InputStream postRequestSdk(String urlStr, String params,
			boolean encoded, boolean compressed) {
		// 手机版本6.0及以上则弃用apache通道请求
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.M) {
			// On API 23 and later, this method is replaced entirely by the HttpURLConnection path.
			return postRequestUrlConn(urlStr, params, encoded, compressed);
		}
		HttpClient httpClient = NetworkImpl.getHttpClient(appContext);
		HttpPost httpPost;
		int maxTry = 2;

		if (httpClient == null) {
			return null;
		}

		httpPost = new HttpPost(urlStr);
		// An init request starts a new session: the old cookie is dropped and not sent.
		if ("http://u.gamesdk.example/sdk/init.php".equals(urlStr)) {
			sessionCookie = null;
		} else if (sessionCookie != null) {
			httpPost.setHeader("Cookie", "HUOSHUID=" + sessionCookie);
		}
		httpPost.setHeader("content-type", "text/html");

		if (params != null) {
			byte[] bt = TextCodec.encodeBytes(params, encoded, compressed);
			httpPost.setEntity(new ByteArrayEntity(bt));
		}

		boolean isErr = false;
		for (int i = 0; i < maxTry; i++) {
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					if (i > 0) {
						// 恢复错误标识
						isErr = false;
					}
					// Only the init reply refreshes the cookie; other replies leave it unchanged.
					if ("http://u.gamesdk.example/sdk/init.php".equals(urlStr)) {
						List<Cookie> cookies = ((org.apache.http.impl.client.AbstractHttpClient) httpClient)
								.getCookieStore().getCookies();
						for (int j = 0; j < cookies.size(); j++) {
							if ("HUOSHUID".equals(cookies.get(j).getName())) {
								sessionCookie = cookies.get(j).getValue();
								if (StringUtils.isEmpty(sessionCookie)) {
									throw new IOException(
											"can not chat with service");
								} else {
									break;
								}
							}
						}
					}

					HttpEntity entity = httpResponse.getEntity();
					return entity.getContent();
				} else {
					isErr = true;
				}
			} catch (ClientProtocolException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
				isErr = true;
			} catch (IOException e) {
				Logger.msg("网络连接异常");
				e.printStackTrace();
				isErr = true;
			}
			if (isErr) {
				// 错误，请求线程休眠
				try {
					Thread.currentThread();
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
					isErr = true;
				}
			}
		}

		return null;
	}

	public String postPayRecord(String userId, String tabType,
			String appId, int page, String nickname) {
		// Returns the decoded reply text, or null when the request fails or the reply cannot be
		// gunzipped.
		InputStream is = this.postRequest("http://u.gamesdk.example/sdk/payRecord.php",
				buildPayRecordJson(userId, tabType, appId, page,
						nickname));
		return ConfigHolder.readGzipResponse(is);
	}

	/**
	 * Makes up to three attempts with a 5 s connect timeout and no pause between them. A non-200
	 * status disconnects and tries again, while any IOException ends all attempts and returns
	 * null.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * 6。0版本使用URLConnection请求
	 */
	public InputStream postRequestUrlConn(String urlStr, String params,
			boolean encoded, boolean compressed) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			int maxTry = 3;
			for (int i = 0; i < maxTry; i++) {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("content-type", "application/json");
				// Applies the same session reset for the init URL as postRequestSdk.
				if ("http://u.gamesdk.example/sdk/init.php".equals(urlStr)) {
					sessionCookie = null;
				} else if (sessionCookie != null) {
					conn.setRequestProperty("Cookie", "HUOSHUID=" + sessionCookie);
				}
				conn.setRequestMethod("POST");
				conn.connect();
				if (params != null) {
					byte[] bt = TextCodec.encodeBytes(params, encoded,
							compressed);
					OutputStream out = conn.getOutputStream();// 通过输出流将请求数据写入连接
					out.write(bt);
					out.flush();
				}
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					// Buffers the whole body in memory so the finally block can disconnect while
					// the caller still reads the returned stream.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buff = new byte[1024];
					int len = 0;
					while ((len = in.read(buff)) != -1) {
						baos.write(buff, 0, len);
					}
					in.close();
					byte[] responseBytes = baos.toByteArray();
					baos.close();
					ByteArrayInputStream bais = new ByteArrayInputStream(responseBytes);

					// Only the first Set-Cookie header is read, and it is kept only when no cookie
					// is held, which is always the case after the init reset. For example,
					// "HUOSHUID=abc; path=/" is stored as "abc".
					String cookie = conn.getHeaderField("Set-Cookie");
					if (StringUtils.isEmpty(sessionCookie) && cookie != null) {
						sessionCookie = cookie.split(";")[0]
								.replace("HUOSHUID=", "");
					}
					return bais;
				}
				conn.disconnect();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * Reuses InitParams fields to carry pay-record values: page in idCard, tabType in realName,
	 * nickname in extra3, userId in verifyCode and the salt in newPassword. extra2 is an action
	 * sign over the current time. extra4 signs the query string of the fields set before it, so
	 * anything set after that line is not covered.
	 */
	public String buildPayRecordJson(String userId, String tabType,
			String appId, int page, String nickname) {
		InitParams params = new InitParams();
		params.setAppId(appId);
		params.setType("1"); // 1：游戏支付回调 ，2:请求下订单
		params.setAgentId(YTAppService.agentId);
		params.setAgentKey(YTAppService.agentKey);
		params.setIdCard(page + "");
		params.setRealName(tabType);
		params.setExtra3(nickname);
		params.setVerifyCode(userId);
		params.setNewPassword(SignUtil.salt + "");

		params.setExtra1(YTAppService.clientId + "");
		params.setExtra2(SignUtil.buildActionSign("payRecord",
				System.currentTimeMillis(), YTAppService.clientKey));
		params.setExtra4(SignUtil.sign(params.toQueryString(), YTAppService.clientKey));

		return params.toJson().toString();
	}
}
