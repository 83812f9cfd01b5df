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

	/**
	 * Reads to the end of the stream as UTF-8, leaves the stream open, and returns null on an I/O
	 * error.
	 */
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
	
	/**
	 * Unzips before decoding, the reverse of encodeBytes, which encodes before compressing.
	 */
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
		char[] charMap = YTAppService.charMap;
		String result = "";
		if (text != null) {
			String base64 = base64Encode(text);
			StringBuffer encoded = new StringBuffer();
			char[] chars = base64.toCharArray();
			encoded.append("z");
			for (int i = 0; i < chars.length; i++) {
				// The offset into charMap starts at SignUtil.salt and wraps around; decodeText
				// subtracts the same entry at the same index.
				int c = chars[i] + charMap[(i + SignUtil.salt)
						% charMap.length];
				encoded.append(c + "_");
			}
			// Removes the separator after the last number; for example, codes 100 and 120 give
			// "z100_120m".
			encoded.deleteCharAt(encoded.length() - 1);
			encoded.append(new char[] { 'm' });

			result = encoded.toString();
		}
		return result;
	}
	
	/**
	 * Closing the gzip stream also closes 'to'; 'from' stays open.
	 */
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
	
	/**
	 * Encodes before compressing; bytes use the platform default charset.
	 */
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
	
	/**
	 * Returns null when compression throws.
	 */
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

	/**
	 * Does the same unzip as ConfigHolder.readGzipResponse without decodeText. It closes the
	 * stream, uses the default charset, and returns null on a null stream or an I/O error.
	 */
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
	public static String decodeText(String text) {
		// Null gives null, and text not wrapped in "z"…"m" gives an empty string. A piece that is
		// not a number throws NumberFormatException to the caller. For example, "z100_120m" splits
		// into 100 and 120, each lowered by its charMap entry.
		char[] charMap = YTAppService.charMap;
		String result = null;
		if (text == null) {
			result = null;
		} else if (text.startsWith("z") && text.endsWith("m")) {
			StringBuffer body = new StringBuffer(text);
			body.deleteCharAt(0);
			body.deleteCharAt(body.length() - 1);
			String[] codes = body.toString().split("_");
			StringBuffer base64 = new StringBuffer();
			for (int i = 0; i < codes.length; i++) {
				int code = Integer.parseInt(codes[i]);
				char ch = (char) (code - charMap[(i + SignUtil.salt)
						% charMap.length]);
				base64.append(ch);
			}
			result = base64Decode(base64.toString());
		} else {
			result = "";
		}

		return result;
	}

	public static String base64Decode(String str) {
		byte[] decoded = Base64.decodeBase64(str.getBytes());
		return new String(decoded);
	}

	public static String base64Encode(String text) {
		byte[] bytes = text.getBytes();
		// Chunked output contains CRLF line breaks, which also pass through encodeText; Commons
		// Codec's decodeBase64 skips them when decoding.
		byte[] encoded = Base64.encodeBase64Chunked(bytes);
		return new String(encoded);
	}
}
