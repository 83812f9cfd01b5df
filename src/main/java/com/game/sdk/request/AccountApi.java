/*
 * Starts account requests: each public method builds a signed JSON body from an InitParams and
 * hands it, with a fixed URL, to a task whose onPostExecute routes the response to the caller's
 * ResultCallback through ErrorDialogUtil.parseResult. The private builders share one recipe. They
 * fill the app, channel, game and agent fields from YTAppService statics and add the action's own
 * fields. They then put SignUtil.signVersion in newPassword, clientId in extra1, a time-based
 * action sign in extra2 and cityId in extra6. Finally they sign toQueryString with clientKey into
 * extra4 before calling toJson.
 */
package com.game.sdk.request;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.InitParams;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.util.SignUtil;

public class AccountApi {
    /**
     * Sends only the shared fields, with no username, password or mobile, so those keys stay
     * empty.
     */
    private static Object buildRegisterOneParams() {
        InitParams params = new InitParams();
        params.setAppId(YTAppService.appId);
        // channel and agentId both take YTAppService.agentId; type is the fixed string 1.
        params.setChannel(YTAppService.agentId);
        params.setType("1");
        params.setAgentId(YTAppService.agentId);
        params.setAgentKey(YTAppService.agentKey);
        params.setGameId(YTAppService.gameId);
        // signVersion becomes decimal text through string concatenation; for example, 3 becomes
        // "3".
        params.setNewPassword("" + SignUtil.signVersion);
        params.setExtra1("" + YTAppService.clientId);
        // The action name and System.currentTimeMillis feed buildActionSign, so two builds a
        // millisecond apart can produce different values.
        params.setExtra2(SignUtil.buildActionSign("registerOne", System.currentTimeMillis(), YTAppService.clientKey));
        params.setExtra6(YTAppService.cityId);
        // Every field the signature should cover must be set before this line; setting extra4
        // afterwards does not alter the query, because az is not in it.
        String query = params.toQueryString();
        params.setExtra4(SignUtil.sign(query, YTAppService.clientKey));
        return params.toJson();
    }

    /**
     * The caller's token goes into verifyCode (key v) and sdkSession into extra3 (key z); both are
     * inside the signed text.
     */
    private static Object buildLogoutParams(String token, String sdkSession) {
        InitParams params = new InitParams();
        params.setAppId(YTAppService.appId);
        params.setChannel(YTAppService.agentId);
        params.setType("1");
        params.setGameId(YTAppService.gameId);
        params.setAgentId(YTAppService.agentId);
        params.setAgentKey(YTAppService.agentKey);
        params.setVerifyCode(token);
        params.setExtra3(sdkSession);
        params.setNewPassword("" + SignUtil.signVersion);
        params.setExtra1("" + YTAppService.clientId);
        params.setExtra2(SignUtil.buildActionSign("logout", System.currentTimeMillis(), YTAppService.clientKey));
        params.setExtra6(YTAppService.cityId);
        String query = params.toQueryString();
        params.setExtra4(SignUtil.sign(query, YTAppService.clientKey));
        return params.toJson();
    }

    /**
     * mobile fills both username and sessionToken, and flag is sent in bindMobile.
     */
    private static Object buildLoginMobileParams(String mobile, String smsCode, String flag) {
        InitParams params = new InitParams();
        params.setAppId(YTAppService.appId);
        params.setUsername(mobile);
        params.setChannel(YTAppService.agentId);
        params.setType("1");
        params.setGameId(YTAppService.gameId);
        params.setAgentId(YTAppService.agentId);
        params.setAgentKey(YTAppService.agentKey);
        params.setBindMobile(flag);
        // smsCode is sent only when flag is exactly "1"; any other flag, including null, leaves
        // smsCode empty in both the signed string and the JSON.
        if ("1".equals(flag)) {
            params.setSmsCode(smsCode);
        }
        params.setSessionToken(mobile);
        params.setNewPassword("" + SignUtil.signVersion);
        params.setExtra1("" + YTAppService.clientId);
        params.setExtra2(SignUtil.buildActionSign("loginMobile", System.currentTimeMillis(), YTAppService.clientKey));
        params.setExtra6(YTAppService.cityId);
        String query = params.toQueryString();
        params.setExtra4(SignUtil.sign(query, YTAppService.clientKey));
        return params.toJson();
    }

    /**
     * Same shape as buildLoginMobileParams, but flag "1" also adds the password; otherwise
     * password and smsCode stay empty even when passed in.
     */
    private static Object buildRegisterMobileParams(String mobile, String password, String smsCode, String flag) {
        InitParams params = new InitParams();
        params.setAppId(YTAppService.appId);
        params.setUsername(mobile);
        params.setChannel(YTAppService.agentId);
        params.setType("1");
        params.setGameId(YTAppService.gameId);
        params.setAgentId(YTAppService.agentId);
        params.setAgentKey(YTAppService.agentKey);
        params.setBindMobile(flag);
        if ("1".equals(flag)) {
            params.setPassword(password);
            params.setSmsCode(smsCode);
        }
        params.setSessionToken(mobile);
        params.setNewPassword("" + SignUtil.signVersion);
        params.setExtra1("" + YTAppService.clientId);
        params.setExtra2(SignUtil.buildActionSign("registerMobile", System.currentTimeMillis(), YTAppService.clientKey));
        params.setExtra6(YTAppService.cityId);
        String query = params.toQueryString();
        params.setExtra4(SignUtil.sign(query, YTAppService.clientKey));
        return params.toJson();
    }

    /**
     * Username and password go into keys b and h; unlike the mobile flows, there is no flag check.
     */
    private static Object buildLoginParams(String username, String password) {
        InitParams params = new InitParams();
        params.setAppId(YTAppService.appId);
        params.setUsername(username);
        params.setChannel(YTAppService.agentId);
        params.setType("1");
        params.setGameId(YTAppService.gameId);
        params.setAgentId(YTAppService.agentId);
        params.setAgentKey(YTAppService.agentKey);
        params.setPassword(password);
        params.setNewPassword("" + SignUtil.signVersion);
        params.setExtra1("" + YTAppService.clientId);
        params.setExtra2(SignUtil.buildActionSign("login", System.currentTimeMillis(), YTAppService.clientKey));
        params.setExtra6(YTAppService.cityId);
        String query = params.toQueryString();
        params.setExtra4(SignUtil.sign(query, YTAppService.clientKey));
        return params.toJson();
    }

    /**
     * Same fields as buildLoginParams; only the action name given to buildActionSign differs.
     */
    private static Object buildRegisterNewParams(String username, String password) {
        InitParams params = new InitParams();
        params.setAppId(YTAppService.appId);
        params.setChannel(YTAppService.agentId);
        params.setUsername(username);
        params.setType("1");
        params.setGameId(YTAppService.gameId);
        params.setAgentKey(YTAppService.agentKey);
        params.setAgentId(YTAppService.agentId);
        params.setNewPassword("" + SignUtil.signVersion);
        params.setPassword(password);
        params.setExtra1("" + YTAppService.clientId);
        params.setExtra2(SignUtil.buildActionSign("registerNew", System.currentTimeMillis(), YTAppService.clientKey));
        params.setExtra6(YTAppService.cityId);
        String query = params.toQueryString();
        params.setExtra4(SignUtil.sign(query, YTAppService.clientKey));
        return params.toJson();
    }

    /**
     * Each public entry point serializes the builder's JSONObject to text, pairs it with a
     * hard-coded URL and executes a new task; the four true flags are passed through to
     * AsyncHttpTask, which defines them.
     */
    public static void registerOne(Context context, ResultCallback listener) {
        String requestData = buildRegisterOneParams().toString();
        new RegisterOneTask(listener)
                .execute(context, "https://u.gamesdk.example/sdk/registerOne.php",
                        requestData, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true),
                        Boolean.valueOf(true));
    }

    public static void registerNew(Context context, String username, String password, ResultCallback listener) {
        String requestData = buildRegisterNewParams(username, password).toString();
        new RegisterNewTask(listener)
                .execute(context, "https://u.gamesdk.example/sdk/registerNew.php",
                        requestData, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true),
                        Boolean.valueOf(true));
    }

    /**
     * Parameter order differs from the other entry points: token and sdkSession come before
     * context.
     */
    public static void logout(String token, String sdkSession, Context context, ResultCallback listener) {
        String requestData = buildLogoutParams(token, sdkSession).toString();
        new LogoutTask(listener)
                .execute(context, "https://u.gamesdk.example/sdk/logout.php",
                        requestData, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true),
                        Boolean.valueOf(true));
    }

    /**
     * flag decides whether smsCode is included; see buildLoginMobileParams.
     */
    public static void loginMobile(String mobile, String smsCode, String flag, Context context, ResultCallback listener) {
        String requestData = buildLoginMobileParams(mobile, smsCode, flag).toString();
        new LoginMobileTask(listener)
                .execute(context, "https://u.gamesdk.example/sdk/loginMobile.php",
                        requestData, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true),
                        Boolean.valueOf(true));
    }

    /**
     * password and smsCode reach the request only when flag is "1".
     */
    public static void registerMobile(String mobile, String password, String smsCode, String flag, Context context, ResultCallback listener) {
        String requestData = buildRegisterMobileParams(mobile, password, smsCode, flag).toString();
        new RegisterMobileTask(listener)
                .execute(context, "https://u.gamesdk.example/sdk/registerMobile.php",
                        requestData, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true),
                        Boolean.valueOf(true));
    }

    /**
     * Same flow as registerNew, but against login.php with LoginTask.
     */
    public static void login(String username, String password, Context context, ResultCallback listener) {
        String requestData = buildLoginParams(username, password).toString();
        new LoginTask(listener)
                .execute(context, "https://u.gamesdk.example/sdk/login.php",
                        requestData, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true),
                        Boolean.valueOf(true));
    }
}
