/*
 * Opens the installed APK as a zip archive and returns the rest of the name of the first entry
 * that starts with the given prefix. It returns null if no entry matches or the archive cannot be
 * read.
 */
package com.game.sdk;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

	/*
	 * 读取写在 APK 的 META-INF 里的渠道号：以 prefix 开头的条目名中 prefix 之后的部分
	 */
	public static String readMetaEntry(Context context, String prefix) {
		String channel = null;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(prefix)) {
					channel = name.substring(prefix.length());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing happens in finally, so the archive is released even when the scan throws.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return channel;
	}
}
