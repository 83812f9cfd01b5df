package com.game.sdk.util;

import android.util.Log;

import com.game.sdk.YTAppService;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * 对数据进行编解码处理的工具类
 */
public class TextCodec {

	public static String readString(InputStream is) {
		try {
			byte[] buf = new byte[1024];
			int len = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while (-1 != (len = is.read(buf))) {
				baos.write(buf, 0, len);
			}
			return baos.toString("utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String readStringDecoded(InputStream is, boolean encoded, boolean compressed) {
		String ret = null;
		if(compressed) {
			ret = gunzipToString(is);
		} else {
			ret = readString(is);
		}
		if(encoded) {
			ret = decodeText(ret);
		}
		return ret;
	}

	/*
	 * base64, then each char shifted by the char map and written as a number,
	 * joined with "_" between a leading "z" and a trailing "m"
	 */
	public static String encodeText(String text) {
		char[] Amap = YTAppService.charMap;
		String result = "";
		if (text != null) {
			String base64 = base64Encode(text);
			StringBuffer temp = new StringBuffer();
			char[] arry = base64.toCharArray();
			temp.append("z");
			for (int i = 0; i < arry.length; i++) {
				int c = arry[i] + Amap[(i + SignUtil.salt)
						% Amap.length];
				temp.append(c + "_");
			}
			temp.deleteCharAt(temp.length() - 1);
			temp.append(new char[] { 'm' });

			result = temp.toString();
		}
		return result;
	}
	
	public static void gzipCopy(InputStream from, OutputStream to) throws IOException {
		GZIPOutputStream gout = new GZIPOutputStream(to);
		byte[] buf = new byte[1024];
		int num;
		while ((num = from.read(buf, 0, buf.length)) != -1){
			gout.write(buf, 0, num);
		}
		gout.finish();
		gout.close();
	}
	
	public static byte[] encodeBytes(String text, boolean encoded, boolean compressed) {
		String encodedText = text;
		byte[] ret = null;
		
		if(encoded) {
			encodedText = encodeText(text);
		}
		
		if(compressed) {
			ret = gzipCompress(encodedText.getBytes());
		} else {
			ret = encodedText.getBytes();
		}
		
		return ret;
	}
	
	public static byte[] gzipCompress(byte[] bytes) {
		byte[] result = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			ByteArrayOutputStream  out = new ByteArrayOutputStream();
			gzipCopy(in, out);
			result  = out.toByteArray(); 
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
			Logger.msg("数据压缩异常！");
			e.printStackTrace();
		}
		return result;
	}

	public static String gunzipToString(InputStream inputStream) {
		byte[] buffer = new byte[1024];
		String outString = null;
		try (inputStream) {
			if (inputStream != null) {
				GZIPInputStream gis = new GZIPInputStream(
						new BufferedInputStream(inputStream));
				Log.i("kd", "文件解压中1。。。");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int num = 0;
				while ((num = gis.read(buffer)) > 0) {
					out.write(buffer, 0, num);
				}
				gis.close();
				out.close();
				outString = new String(out.toByteArray());
			} else {
				Logger.msg("没有输入流========");
			}
		} catch (IOException ex) {
			Logger.msg("解压文件异常:" + ex.getMessage());
			ex.printStackTrace();
		}
		return outString;
	}

	/*
	 * reverse of encodeText
	 */
	public static String decodeText(String paramString) {
		char[] Amap = YTAppService.charMap;
		String result = null;
		if (paramString == null) {
			result = null;
		} else if (paramString.startsWith("z") && paramString.endsWith("m")) {
			StringBuffer temp = new StringBuffer(paramString);
			temp.deleteCharAt(0);
			temp.deleteCharAt(temp.length() - 1);
			String[] result1 = temp.toString().split("_");
			StringBuffer t = new StringBuffer();
			for (int i = 0; i < result1.length; i++) {
				int tmp = Integer.parseInt(result1[i]);
				char j = (char) (tmp - Amap[(i + SignUtil.salt)
						% Amap.length]);
				t.append(j);
			}
			result = base64Decode(t.toString());
		} else {
			result = "";
		}

		return result;
	}

	public static String base64Decode(String str) {
		byte[] finalResult1 = null;
		finalResult1 = Base64.decodeBase64(new String(str).getBytes());
		return new String(finalResult1);
	}

	public static String base64Encode(String paramString) {
		byte[] baseResult = null;
		byte[] tmp = paramString.getBytes();
		baseResult = Base64.encodeBase64Chunked(tmp);
		return new String(baseResult);
	}
}
