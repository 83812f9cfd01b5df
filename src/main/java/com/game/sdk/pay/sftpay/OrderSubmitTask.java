/*
 * Background task that sends a card order carrying the card number and password. Back on the main
 * thread it either opens the next-step screen with the order id and amount, or shows a toast with
 * the server's message.
 */
package com.game.sdk.pay.sftpay;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.util.LoadingUtil;

class OrderSubmitTask extends AsyncTask
{

    final String cardNumber;
    final String cardPassword;
    final ShenFuCardPay pay;

    OrderSubmitTask(ShenFuCardPay shenfucardpay, String cardNo, String password)
    {
        pay = shenfucardpay;
        cardNumber = cardNo;
        cardPassword = password;
    }

    /**
     * Runs through doInBackground. Any exception from the service call is logged and turned into a
     * null result, which handleResult reports with the fixed server-error text.
     */
    protected ResponseData doRequest(Void params[])
    {
        ResponseData responsedata;
        try
        {
            // The literal "orderid" is sent as the order id, and the amount field's text is passed
            // last as the cardMoney argument.
            responsedata = ShengFuCardService.getInstance(pay.context).sendCardOrder("sft", pay.amount, YTAppService.userInfo.username, pay.roleId, pay.serverId, YTAppService.appId, "orderid", YTAppService.deviceId, YTAppService.gameId, YTAppService.agentId, pay.productName, pay.attach, pay.cardType, cardNumber, cardPassword, pay.moneyEdit.getText().toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return responsedata;
    }

    protected void handleResult(ResponseData responsedata)
    {
        // The result is only handled while the loading dialog is still shown
        if (!LoadingUtil.isShowing())
        {
            return;
        }
        try
        {
            // A failure to dismiss is logged so the result is still handled.
            LoadingUtil.dismiss();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        super.onPostExecute(responsedata);
        // Only code 1 counts as success. The next screen gets ORDER_ID from the response and
        // CHARGE_MONEY from the pay screen's amount, and then the pay screen is closed.
        if (responsedata != null && responsedata.code == 1)
        {
            Intent intent = new Intent(pay.context, MoblieCardNextDealActivity.class);
            intent.putExtra("ORDER_ID", responsedata.orderNo);
            intent.putExtra("CHARGE_MONEY", pay.amount);
            pay.startActivity(intent);
            pay.finish();
            return;
        }
        String message;
        // A null response and a null msg both fall back to the same fixed server-error text.
        if (responsedata == null)
        {
            message = "\u670d\u52A1\u5668\u5F02\u5E38\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D";
        } else
        if (responsedata.msg == null)
        {
            message = "\u670d\u52A1\u5668\u5F02\u5E38\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D";
        } else
        {
            message = responsedata.msg;
        }
        Toast.makeText(pay.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // Bridges the raw AsyncTask callbacks to the typed doRequest and handleResult methods.
        return doRequest((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleResult((ResponseData)result);
    }
}
