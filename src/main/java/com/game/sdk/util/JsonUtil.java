package com.game.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static Boolean isJsonNullOrEmpty(JSONObject js, String param) {
		Boolean b = false;
		try {
			if (js.isNull(param) || JSONObject.NULL == js.getString(param)
					|| "null".equals(js.getString(param))
					|| "".equals(js.getString(param))) {
				b = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return b;
	}
}
