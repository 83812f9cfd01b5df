/*
 * Fills its public fields from a server JSON response, with one parse method per response shape.
 * parseBaseResult reads the named keys code, data and msg. The others read letter keys whose
 * meaning changes by shape: b is data in login and order results, mode in status results and
 * orderNo in info results. Absent or null keys become 0 or an empty string, and parse errors are
 * printed rather than thrown.
 */
package com.game.sdk.domain;

import com.game.sdk.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    public String data;
    public String msg;
    public String extraA = "";
    public String extraB = "";
    public String extraC = "";
    public int code;
    public String orderNo;
    public int mode;
    public int count;

    public void parseBaseResult(JSONObject jsonObject) {
        try {
            // isNull is true for both an absent key and a JSON null, so either yields 0; getInt
            // also accepts a numeric string such as "5".
            this.code = jsonObject.isNull("code") ? 0 : jsonObject.getInt("code");
            this.data = jsonObject.isNull("data") ? "" : jsonObject.getString("data");
            this.msg = jsonObject.isNull("msg") ? "" : jsonObject.getString("msg");
        } catch (JSONException jsonException) {
            // Fields assigned before the failing read keep their new values and the rest keep
            // their old ones, so a half-updated object is possible.
            jsonException.printStackTrace();
        }
    }

    public void parseLoginResult(JSONObject jsonObject) {
        try {
            this.code = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
            this.data = JsonUtil.isJsonNullOrEmpty(jsonObject, "b").booleanValue() ? "" : jsonObject.getString("b");
            this.msg = jsonObject.isNull("c") ? "" : jsonObject.getString("c");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseOrderResult(JSONObject jsonObject) {
        try {
            this.code = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
            this.data = JsonUtil.isJsonNullOrEmpty(jsonObject, "b").booleanValue() ? "" : jsonObject.getString("b");
            this.msg = jsonObject.isNull("c") ? "" : jsonObject.getString("c");
            // data holds a nested JSON string, and orderNo is read from it only when it is
            // non-empty; otherwise orderNo keeps its prior value, which is null on a fresh object.
            // Invalid nested JSON lands in the catch with orderNo unchanged.
            if (!"".equals(this.data)) {
                JSONObject orderNoJson = new JSONObject(this.data);
                this.orderNo = orderNoJson.isNull("orderNo") ? "" : orderNoJson.getString("orderNo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseStatusResult(JSONObject jsonObject) {
        try {
            this.code = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
            this.mode = jsonObject.isNull("b") ? 0 : jsonObject.getInt("b");
            this.count = jsonObject.isNull("c") ? 0 : jsonObject.getInt("c");
            this.msg = jsonObject.isNull("d") ? "" : jsonObject.getString("d");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    public void parseInfoResult(JSONObject jsonObject) {
        try {
            this.code = jsonObject.isNull("a") ? 0 : jsonObject.getInt("a");
            this.orderNo = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
            this.msg = jsonObject.isNull("c") ? "" : jsonObject.getString("c");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
