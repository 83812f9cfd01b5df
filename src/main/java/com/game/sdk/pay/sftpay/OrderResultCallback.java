/*
 * Handles the server reply to the web pay screen's order request. On success it reads field b as a
 * URL-encoded form, decodes it and hands it to the screen to submit. A failed request, empty data,
 * a bad reply or an empty form instead shows the order error dialog with the screen's amount.
 */
package com.game.sdk.pay.sftpay;

import com.game.sdk.net.ResultCallback;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.util.ErrorDialogUtil;
import com.game.sdk.util.JsonUtil;

import java.net.URLDecoder;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

class OrderResultCallback
    implements ResultCallback
{

    final ShengFuCardPayWeb web;

    OrderResultCallback(ShengFuCardPayWeb shengfucardpayweb)
    {
        web = shengfucardpayweb;
    }

    @Override
    public void onFailure(ResponseData responsedata)
    {
        ErrorDialogUtil.onPayError("\u4E0B\u5355\u5931\u8D25", web.money, web);
    }

    @Override
    public void onSuccess(ResponseData responsedata)
    {
        // Null or empty data counts as a failure and goes to the error dialog in the else branch.
        if (responsedata.data != null && !"".equals(responsedata.data))
        {
            try
            {
                JSONObject json = new JSONObject(responsedata.data);
                if (!JsonUtil.isJsonNullOrEmpty(json, "a"))
                {
                    json.getString("a");
                }
                String formJson;
                if (JsonUtil.isJsonNullOrEmpty(json, "b").booleanValue())
                {
                    formJson = "";
                } else
                {
                    formJson = json.getString("b");
                }
                // Decodes as UTF-8. A missing b becomes an empty string here, which then fails the
                // emptiness check below.
                formJson = URLDecoder.decode(formJson, "UTF-8");
                // Only a non-empty decoded form is submitted, and the method returns right after
                // so no error dialog follows.
                if (!StringUtils.isEmpty(formJson))
                {
                    web.submitPayForm(formJson);
                    return;
                }
                ErrorDialogUtil.onPayError("\u4E0B\u5355\u5931\u8D25", web.money, web);
                return;
            }
            catch (Exception e)
            {
                // A JSON or decoding error is logged and falls through to the error dialog below.
                e.printStackTrace();
            }
            ErrorDialogUtil.onPayError("\u4E0B\u5355\u5931\u8D25", web.money, web);
            return;
        } else
        {
            ErrorDialogUtil.onPayError("\u4E0B\u5355\u5931\u8D25", web.money, web);
            return;
        }
    }
}
