/* Stand-in for the channel's sign-in and billing server (see README): the pages it answers and the state behind them, in memory. */
package channelserver;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests carry InitParams' letters (b username, h password, q flag, r sms code, v/z extra slots, ad amount,
 * ae userId, af payWay, ag payToken, ah ptbAmount, aj roleId, al serverId, an attach) or the letters their builder puts.
 * Order tabs: "1" paid, "2" pending.
 */
final class Endpoints {
    static final String TAB_PAID = "1";
    static final String TAB_PENDING = "2";
    static final int PAGE_SIZE = 8;
    /** Login mode "c": 0 nothing to ask, 1 the account has no phone bound (the SDK offers to bind one). */
    static final int MODE_PLAIN = 0;
    static final int MODE_ASK_BIND_PHONE = 1;

    // the server's settings
    private static final int INIT_MODE = 0;
    private static final String SERVICE_QQ = "800000001";
    private static final String SERVICE_WX = "gamesdk_kefu";
    private static final String SERVICE_QQ_GROUP = "100000001";
    private static final int NOTICE_ID = 1;
    private static final String NOTICE_TITLE = "游戏公告";
    private static final String NOTICE_CONTENT = "欢迎来到游戏，祝您游戏愉快！";
    private static final String SIGN_SECRET = "channel-stand-in";
    /** One entry per method the cashier opens: type "a", name "b" (the types of YTAppService.defaultChannels). */
    private static final String[][] PAY_CHANNELS = {
            {"ptbpay", "平台币"}, {"gamepay", "游戏币"}, {"sft", "充值卡"},
            {"shengpayh5", "盛付通"}, {"12", "支付宝"}};

    static final class Account {
        final int id;
        final String username;
        final String password;
        final String mobile;
        String token = "";
        int balance;

        Account(int id, String username, String password, String mobile) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.mobile = mobile;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** session -> the signed-in username, "" when nobody is signed in on it */
    private final Map<String, String> sessions = new HashMap<>();
    /** mobile -> the last sms code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<ChannelServer.Order> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int lastMemberId = 10000;
    private long lastOrder;

    /** The session the client names in its cookie, or a fresh one. */
    synchronized String session(String cookie) {
        String session = cookie == null ? hex(16) : cookie;
        sessions.putIfAbsent(session, "");
        return session;
    }

    /** The answer for a page, null when there is no such page. */
    synchronized JSONObject handle(String path, String query, JSONObject params, String session, String caller) {
        try {
            switch (path) {
                case "/sdk/init.php":
                    return init(caller);
                case "/sdk/initpay.php":
                    return payChannels();
                case "/sdk/notice.php":
                    return base(1, "", new JSONObject().put("a", NOTICE_ID).put("b", NOTICE_TITLE).put("c", NOTICE_CONTENT));
                case "/service/getIpInfo.php":
                    return ipInfo(query);
                case "/sdk/registerOne.php":
                    return registerOne(session);
                case "/sdk/registerNew.php":
                    return registerNew(params, session);
                case "/sdk/login.php":
                    return login(params, session);
                case "/sdk/loginMobile.php":
                    return loginMobile(params, session);
                case "/sdk/registerMobile.php":
                    return registerMobile(params, session);
                case "/sdk/logout.php":
                    return logout(params, session);
                case "/sdk/gamepay/gamePay.php":
                    return createOrder(params, session);
                case "/sdk/payRecord.php":
                    return payRecord(params, session);
                case "/sdk/ptbpay/getptb.php":
                case "/sdk/gamepay/getmoney.php":
                    return balance(params, session);
                case "/sdk/gamepay/getGameGold.php":
                    return gameGold(params, session);
                case "/sdk/ptbpay/ptbpay.php":
                    return spend(caller(params, session, "ae", "b"), params.optDouble("ah", 0), null);
                case "/sdk/gamepay/gamepay.php":
                    // requestGamePay: "v" userId, "z" username, "ab" money, "ai" pay token, "n" order number
                    return spend(caller(params, session, "v", "z"), params.optDouble("ab", 0), order(params.optString("n")));
                case "/sdk/shengpay/shengpay.php":
                    return cashierForm(params);
                case "/sdk/nowpay/nowpay.php":
                    return nowPay(params);
                case "/sdk/shengcardpay/shengcardpay.php":
                    // the order carries the card ("p"); the status query only a, b, c, d
                    return params.has("p") ? cardOrder(params, session) : cardQuery(params);
                default:
                    return null;
            }
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    synchronized void fund(String username, int amount) {
        Account account = accounts.get(username);
        if (account == null) {
            throw new IllegalArgumentException("no such account: " + username);
        }
        account.balance += amount;
    }

    synchronized void markPaid(String orderNo) {
        ChannelServer.Order order = order(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no such order: " + orderNo);
        }
        order.tab = TAB_PAID;
    }

    synchronized List<ChannelServer.Order> orders() {
        return new ArrayList<>(orders);
    }

    private JSONObject init(String caller) throws JSONException {
        JSONObject service = new JSONObject().put("qq", SERVICE_QQ).put("wx", SERVICE_WX).put("qqgroup", SERVICE_QQ_GROUP);
        JSONObject data = new JSONObject().put("a", 1).put("b", caller).put("c", INIT_MODE).put("d", "初始化成功").put("e", service);
        return base(1, "初始化成功", data);
    }

    private JSONObject payChannels() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] channel : PAY_CHANNELS) {
            list.put(new JSONObject().put("a", channel[0]).put("b", channel[1]));
        }
        return base(1, "", new JSONObject().put("a", list));
    }

    private JSONObject ipInfo(String query) throws JSONException {
        String ip = "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("ip=")) {
                ip = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        // a made-up city code, the same for the same address
        String cityId = String.valueOf(110000 + Math.floorMod(ip.hashCode(), 890000));
        return new JSONObject().put("code", 0).put("data", new JSONObject().put("ip", ip).put("city_id", cityId));
    }

    private JSONObject registerOne(String session) throws JSONException {
        String username = "yt" + (lastMemberId + 1);
        String password = String.valueOf(100000 + random.nextInt(900000));
        return base(1, "注册成功", register(session, username, password, "").put("c", username).put("d", password));
    }

    private JSONObject registerNew(JSONObject params, String session) throws JSONException {
        String username = params.optString("b");
        if (accounts.containsKey(username)) {
            return base(-1, "用户名已存在", null);
        }
        return base(1, "注册成功", register(session, username, params.optString("h"), ""));
    }

    private JSONObject login(JSONObject params, String session) throws JSONException {
        Account account = accounts.get(params.optString("b"));
        if (account == null) {
            return base(-1, "用户名不存在", null);
        }
        if (!account.password.equals(params.optString("h"))) {
            return base(-1, "密码错误", null);
        }
        return signedIn(session, account);
    }

    private JSONObject loginMobile(JSONObject params, String session) throws JSONException {
        JSONObject smsAnswer = smsStep(params);
        if (smsAnswer != null) {
            return smsAnswer;
        }
        String mobile = params.optString("b");
        Account account = find(a -> a.mobile.equals(mobile));
        if (account == null) {
            return base(-1, "该手机号未注册", null);
        }
        return signedIn(session, account);
    }

    private JSONObject registerMobile(JSONObject params, String session) throws JSONException {
        JSONObject smsAnswer = smsStep(params);
        if (smsAnswer != null) {
            return smsAnswer;
        }
        String mobile = params.optString("b");
        if (accounts.containsKey(mobile) || find(a -> a.mobile.equals(mobile)) != null) {
            return base(-1, "该手机号已注册", null);
        }
        return base(1, "注册成功", register(session, mobile, params.optString("h"), mobile));
    }

    /** The token comes in "v", the session to end in "z" (the cookie's when empty). */
    private JSONObject logout(JSONObject params, String session) throws JSONException {
        String token = params.optString("v");
        Account account = find(a -> !token.isEmpty() && token.equals(a.token));
        if (account == null) {
            return base(-1, "您还没有登录", null);
        }
        String ended = params.optString("z").isEmpty() ? session : params.optString("z");
        sessions.put(ended, "");
        account.token = "";
        return base(1, "退出成功", null);
    }

    /** ConfigHolder.submitPay: "a" userId, "b" money, "j" pay type; answered a code, b order number, c msg. */
    private JSONObject createOrder(JSONObject params, String session) throws JSONException {
        Account account = caller(params, session, "a");
        if (account == null) {
            return letters(-1, "", "请先登录");
        }
        ChannelServer.Order order = record(account, params.optDouble("b", 0), params.optString("j"));
        return letters(1, order.orderNo, "下单成功");
    }

    /** buildPayRecordJson: "v" userId, "t" tab, "u" page (from 1); eight rows a page, newest first. */
    private JSONObject payRecord(JSONObject params, String session) throws JSONException {
        Account account = caller(params, session, "v");
        if (account == null) {
            return base(-1, "请先登录", null);
        }
        String tab = params.optString("t");
        int skip = (Math.max(1, params.optInt("u", 1)) - 1) * PAGE_SIZE;
        int matched = 0;
        JSONArray rows = new JSONArray();
        for (int i = orders.size() - 1; i >= 0 && rows.length() < PAGE_SIZE; i--) {
            ChannelServer.Order order = orders.get(i);
            if (order.username.equals(account.username) && order.tab.equals(tab) && matched++ >= skip) {
                rows.put(new JSONObject().put("a", order.orderNo).put("b", order.money)
                        .put("c", order.payType).put("d", order.time));
            }
        }
        return base(1, "", rows);
    }

    private JSONObject balance(JSONObject params, String session) throws JSONException {
        Account account = caller(params, session, "ae", "b", "v", "z");
        if (account == null) {
            return base(-1, "请先登录", null);
        }
        return base(1, "", new JSONObject().put("a", String.valueOf(account.balance)));
    }

    /** fetchGameGold's body is a bare string: the session names the account. Answered a code, c balance, d msg. */
    private JSONObject gameGold(JSONObject params, String session) throws JSONException {
        Account account = caller(params, session);
        return account == null ? status(-1, "请先登录") : status(1, "").put("c", account.balance);
    }

    /** Pays from the balance (and marks the order paid, when the request names one); unpaid (-15) unless a test has funded the account. */
    private JSONObject spend(Account account, double cost, ChannelServer.Order order) throws JSONException {
        if (account == null) {
            return base(-1, "请先登录", null);
        }
        if (cost <= 0 || account.balance < cost) {
            return base(-15, "余额不足", null);
        }
        account.balance -= (int) Math.ceil(cost);
        if (order != null) {
            order.tab = TAB_PAID;
        }
        return base(1, "支付成功", new JSONObject().put("a", String.valueOf(account.balance)));
    }

    /** ShengFuCardService.submitPay: "b" username, "ad" amount. */
    private JSONObject cashierForm(JSONObject params) throws JSONException {
        String orderNo = nextOrderNo();
        String signSource = "OrderNo=" + orderNo + "&OrderAmount=" + params.optString("ad")
                + "&BuyerName=" + params.optString("b");
        JSONObject form = new JSONObject().put("OrderNo", orderNo).put("OrderAmount", params.optString("ad"))
                .put("BuyerName", params.optString("b"))
                .put("SignMsg", md5(signSource + SIGN_SECRET)).put("or", signSource);
        return base(1, "", new JSONObject().put("a", orderNo).put("b", URLEncoder.encode(form.toString(), StandardCharsets.UTF_8)));
    }

    /** The signing data "b" the SDK folds into mhtSignature. */
    private JSONObject nowPay(JSONObject params) throws JSONException {
        String orderNo = nextOrderNo();
        String key = md5(orderNo + params.optString("ae") + params.optString("ad") + params.optString("af") + SIGN_SECRET);
        return base(1, "", new JSONObject().put("a", orderNo).put("b", key));
    }

    /** sendCardOrder: "a" pay type, "b" amount, "c" username; answered a code, b {"orderNo"}, c msg. */
    private JSONObject cardOrder(JSONObject params, String session) throws JSONException {
        Account account = caller(params, session, "c");
        if (account == null) {
            return letters(-1, "", "请先登录");
        }
        ChannelServer.Order order = record(account, params.optDouble("b", 0), params.optString("a"));
        return letters(1, new JSONObject().put("orderNo", order.orderNo).toString(), "下单成功");
    }

    /** sendCardQuery: its caller puts the order number in "d". Answered a code (1 paid, -1 pending, -2 none), d msg. */
    private JSONObject cardQuery(JSONObject params) throws JSONException {
        ChannelServer.Order order = order(params.optString("d"));
        if (order == null) {
            return status(-2, "订单不存在");
        }
        return TAB_PAID.equals(order.tab) ? status(1, "支付成功") : status(-1, "订单处理中");
    }

    /** The mobile comes in "b" (and again in "s"). Flag "q" 0: a fresh code; 1: checks the code in "r", null when right. */
    private JSONObject smsStep(JSONObject params) throws JSONException {
        String mobile = params.optString("b");
        if (!"1".equals(params.optString("q"))) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(mobile, code);
            return base(1, "验证码已发送", new JSONObject().put("a", code).put("b", mobile));
        }
        String code = params.optString("r");
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return base(-1, "验证码错误", null);
        }
        smsCodes.remove(mobile);
        return null;
    }

    /** Creates the account and signs it in; answered a member id, b nickname. */
    private JSONObject register(String session, String username, String password, String mobile) throws JSONException {
        Account account = new Account(++lastMemberId, username, password, mobile);
        accounts.put(username, account);
        signIn(session, account);
        return new JSONObject().put("a", account.id).put("b", account.username);
    }

    private void signIn(String session, Account account) {
        account.token = hex(16);
        sessions.put(session, account.username);
    }

    private JSONObject signedIn(String session, Account account) throws JSONException {
        signIn(session, account);
        int mode = account.mobile.isEmpty() ? MODE_ASK_BIND_PHONE : MODE_PLAIN;
        return base(1, "登录成功", new JSONObject().put("a", account.id).put("b", account.token).put("c", mode));
    }

    private ChannelServer.Order record(Account account, double money, String payType) {
        ChannelServer.Order order = new ChannelServer.Order(nextOrderNo(), account.username, money, payType,
                System.currentTimeMillis() / 1000, TAB_PENDING);
        orders.add(order);
        return order;
    }

    /** The account a request names by member id or username in one of the keys, else the one signed in on the session. */
    private Account caller(JSONObject params, String session, String... keys) {
        for (String key : keys) {
            String value = params.optString(key);
            Account named = find(a -> !value.isEmpty() && (value.equals(a.username) || value.equals(String.valueOf(a.id))));
            if (named != null) {
                return named;
            }
        }
        return accounts.get(sessions.get(session));
    }

    private Account find(Predicate<Account> test) {
        return accounts.values().stream().filter(test).findFirst().orElse(null);
    }

    private ChannelServer.Order order(String orderNo) {
        return orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst().orElse(null);
    }

    private String nextOrderNo() {
        lastOrder = Math.max(lastOrder + 1, System.currentTimeMillis());
        return "YT" + lastOrder;
    }

    /** {"code", "msg", "data"} as parseBaseResult reads it. */
    private static JSONObject base(int code, String msg, Object data) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }

    /** {"a" code, "b", "c" msg} as parseInfoResult and parseOrderResult read it. */
    private static JSONObject letters(int code, String b, String msg) throws JSONException {
        return new JSONObject().put("a", code).put("b", b).put("c", msg);
    }

    /** {"a" code, "d" msg} as parseStatusResult reads it. */
    private static JSONObject status(int code, String msg) throws JSONException {
        return new JSONObject().put("a", code).put("d", msg);
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return hex(data);
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
