/*
 * Builds and sends card payment requests. The static path signs a set of init params and posts
 * them through an async task that reports to a callback. The instance methods post JSON with
 * single-letter keys, block while waiting, and parse the gzip reply into response data. The
 * singleton keeps one static context for these blocking requests.
 */
package com.game.sdk.pay.sftpay;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.InitParams;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.SignUtil;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengFuCardService
{

    /**
     * Static and shared by all callers. The first non-null context passed in stays in use, since
     * later calls replace it only when it is null.
     */
    private static Context context;
    private static ShengFuCardService instance = null;

    private ShengFuCardService(Context c)
    {
        context = c;
    }

    /**
     * Returns the shared instance and creates it on the first call. If that first call passed a
     * null context, the next non-null one is stored instead.
     */
    public static ShengFuCardService getInstance(Context c)
    {
        if (instance == null)
        {
            instance = new ShengFuCardService(c);
        }
        if (context == null)
        {
            context = c;
        }
        return instance;
    }

    /**
     * Fills an InitParams with the game, user, server and role ids, pay type "1" and the amount.
     * It puts an action signature built from the current time and client key in extra2, signs the
     * query string of all fields set so far into extra4, and returns the JSON form.
     */
    private static Object buildPayRequest(String userName, String serverId, String roleId, String money, String attach)
    {
        InitParams initparams = new InitParams();
        initparams.setGameId(YTAppService.gameId);
        initparams.setRoleId(roleId);
        initparams.setUsername(userName);
        initparams.setServerId(serverId);
        // Appending to an empty builder turns each value into text; a null attach, for example,
        // becomes the string "null".
        initparams.setExtra1((new StringBuilder()).append("").append(YTAppService.clientId).toString());
        initparams.setPayType("1");
        initparams.setAgentId((new StringBuilder()).append("").append(YTAppService.agentId).toString());
        initparams.setExtra2(SignUtil.buildActionSign("shengpay", System.currentTimeMillis(), YTAppService.clientKey));
        initparams.setAmount(money);
        initparams.setAttach((new StringBuilder()).append("").append(attach).toString());
        // This must stay the last setter, because the signature covers only the fields present
        // when toQueryString runs. A field set after this line would not be signed.
        initparams.setExtra4(SignUtil.sign(initparams.toQueryString(), YTAppService.clientKey));
        return initparams.toJson();
    }

    /**
     * Returns at once, and the result reaches resultcallback when PayCallbackTask finishes. The
     * array passes the context, endpoint, request body and four true flags whose meaning
     * AsyncHttpTask defines.
     */
    public static void submitPay(String userName, String serverId, String roleId, String money, String attach, Context c, ResultCallback resultcallback)
    {
        String request = buildPayRequest(userName, serverId, roleId, money, attach).toString();
        (new PayCallbackTask(resultcallback)).execute(new Object[] {
            c, "https://pay.sdk.example/sdk/shengpay/shengpay.php", request, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true)
        });
    }

    /**
     * Blocks while posting; OrderSubmitTask calls it from doInBackground. Arguments go under keys
     * a to r, skipping i and m. Only JSONException is caught and turned into null; other
     * exceptions propagate to the caller.
     */
    public ResponseData sendCardOrder(String payType, int amount, String userName, String roleId, String serverId, String appId, String orderId, String deviceId, 
            String gameId, String channelId, String productName, String attach, String cardType, String cardNumber, 
            String cardPassword, String cardMoney)
    {
        ResponseData responseData;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("a", payType);
            jsonobject.put("b", amount);
            jsonobject.put("c", userName);
            jsonobject.put("d", roleId);
            jsonobject.put("e", serverId);
            jsonobject.put("f", appId);
            jsonobject.put("g", orderId);
            jsonobject.put("h", deviceId);
            jsonobject.put("j", gameId);
            jsonobject.put("k", channelId);
            jsonobject.put("l", productName);
            jsonobject.put("n", attach);
            jsonobject.put("o", cardType);
            jsonobject.put("p", cardNumber);
            jsonobject.put("q", cardPassword);
            jsonobject.put("r", cardMoney);
            InputStream inputstream = ConfigHolder.getInstance(context).postRequest("https://pay.sdk.example/sdk/shengcardpay/shengcardpay.php", jsonobject.toString());
            ConfigHolder.getInstance(context);
            // The reply is read as gzip text and parsed with parseOrderResult. If the reply is not
            // valid JSON, the method returns null.
            String response = ConfigHolder.readGzipResponse(inputstream);
            JSONObject result = new JSONObject(response);
            responseData = new ResponseData();
            responseData.parseOrderResult(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return responseData;
    }

    /**
     * Posts the app, user, agent and order ids to the same endpoint as the order, but parses the
     * reply with parseStatusResult. A JSONException likewise returns null.
     */
    public ResponseData sendCardQuery(String appId, String userId, String agentId, String orderId)
    {
        ResponseData responseData;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("a", appId);
            jsonobject.put("b", userId);
            jsonobject.put("c", agentId);
            jsonobject.put("d", orderId);
            InputStream inputstream = ConfigHolder.getInstance(context).postRequest("https://pay.sdk.example/sdk/shengcardpay/shengcardpay.php", jsonobject.toString());
            ConfigHolder.getInstance(context);
            String response = ConfigHolder.readGzipResponse(inputstream);
            responseData = new ResponseData();
            responseData.parseStatusResult(new JSONObject(response));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return responseData;
    }
}
