/*
 * Looks up a resource id by type and name through the app package's R class, for example layout
 * float_layout.
 */
package com.game.sdk.util;

import android.content.Context;

public class MResource {

	/*
	 * 通过反射 <包名>.R$<type> 取资源 id，找不到返回 0
	 */
	public static int getIdByName(Context context, String type, String name) {
		int id = 0;
		try {
			Class<?> r = Class.forName(context.getPackageName() + ".R$" + type);
			id = r.getField(name).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
}
