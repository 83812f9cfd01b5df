/*
 * Reports a field as empty when it is absent, JSON null, the text "null" or an empty string; a
 * getString failure is logged and counts as not empty.
 */
package com.game.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static Boolean isJsonNullOrEmpty(JSONObject js, String key) {
		Boolean empty = false;
		try {
			if (js.isNull(key) || JSONObject.NULL == js.getString(key)
					|| "null".equals(js.getString(key))
					|| "".equals(js.getString(key))) {
				empty = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return empty;
	}
}
