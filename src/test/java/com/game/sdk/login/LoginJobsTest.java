/*
 * Drives the login screens the way a host game does. Before each test it creates the game
 * activity, registers a listener on the adapter's user manager and sets loginMode to 1, putting
 * the old mode back afterwards. Pages are built from the intents the SDK starts, and views are
 * tapped or filled by resource name. Accounts come from AccountApi or the screens, with unique
 * names so tests don't collide. The callbacks write the shared fields user, loggedOut and answer,
 * and tests poll them with waitFor. Results are also read from the saved-account database,
 * YTAppService.userInfo and toasts.
 */
package com.game.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.u3733.config.GameConfig;
import com.game.sdk.SdkTestBase;
import com.game.sdk.YTAppService;
import com.game.sdk.db.UserLoginDb;
import com.game.sdk.domain.LoginUser;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.request.AccountApi;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.MResource;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginJobsTest extends SdkTestBase {

    private IAdapterFactory factory;
    private Activity game;
    private SFOnlineUser user;
    private boolean loggedOut;
    private ResponseData answer;
    private int mode;

    @Before
    public void startGame() throws Exception {
        factory = adapter();
        game = gameActivity();
        factory.activityStub().onCreate(game);
        // Keeps the signed-in user and the logout so tests can assert on them; onLoginFailed is
        // empty, so a failed login shows only as user staying null.
        factory.userManager().setUserListener(game, new SFOnlineLoginListener() {
            public void onLogout(Object p) { loggedOut = true; }
            public void onLoginSuccess(SFOnlineUser u, Object p) { user = u; }
            public void onLoginFailed(String reason, Object p) { }
        });
        // Tests run in mode 1 unless they set another, as the auto-login test sets 0.
        mode = GameConfig.getInstance().loginMode;
        GameConfig.getInstance().loginMode = 1;
    }

    @After
    public void restoreMode() {
        GameConfig.getInstance().loginMode = mode;
    }

    private ResultCallback keep() {
        // Cleared first, so a wait on answer != null sees only the reply to the call this callback
        // is handed to; the logout test's second call depends on it.
        answer = null;
        return new ResultCallback() {
            public void onSuccess(ResponseData r) { answer = r; }
            public void onFailure(ResponseData r) { answer = r; }
        };
    }

    /** A fresh account at the server; answers its member id. */
    private String account(String name, String password) throws Exception {
        AccountApi.registerNew(game, name, password, keep());
        waitFor("register", () -> answer != null);
        // The member id is field "a" of the reply's JSON data; a reply without it makes getString
        // throw, which fails the test.
        return new org.json.JSONObject(answer.data).getString("a");
    }

    private static String unique(String prefix) {
        // Adds the microseconds of nanoTime modulo 10^8, at most eight digits: a nanoTime of
        // 1234567890123456789 gives 1234567890123456 microseconds and the suffix 90123456, so
        // unique("n") is n90123456.
        return prefix + (System.nanoTime() / 1000 % 100000000);
    }

    private LoginPage openLogin() {
        // login starts an activity from the game; its queued intent is taken to build and set up
        // the page, so each call uses up one started intent.
        factory.userManager().login(game, null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginPage.class, intent).setup().get();
    }

    private static <T extends View> T view(View root, String id) {
        // The id is resolved by name through MResource with resource type "id"; the generic return
        // lets callers assign it without a cast.
        return root.findViewById(MResource.getIdByName(root.getContext(), "id", id));
    }

    private static <T extends View> T view(Activity a, String id) {
        return view(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    private LoginFlow openFlow(Activity from, String link) {
        // The click starts the next screen, and that intent builds and sets up the LoginFlow.
        view(from, link).performClick();
        return Robolectric.buildActivity(LoginFlow.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private void login(LoginPage page, String name, String password) {
        type(page, "et_username", name);
        type(page, "et_pwd", password);
        view(page, "btn_login").performClick();
    }

    private void waitForUser() {
        waitFor("the host's onLoginSuccess", () -> user != null);
    }

    private static List saved() {
        return UserLoginDb.getInstance(RuntimeEnvironment.getApplication()).getAllUsers();
    }

    @Test
    public void nameAndPasswordLogin() throws Exception {
        String name = unique("n");
        String memberId = account(name, "pw1");
        LoginPage page = openLogin();
        // A wrong password must leave the page open and the listener untouched, and the right
        // password is then tried on that same page.
        login(page, name, "wrong");
        waitForToast("密码错误");
        assertFalse(page.isFinishing());
        assertNull(user);

        login(page, name, "pw1");
        waitForUser();
        // The id the host receives is the member id the registration returned.
        assertEquals(memberId, user.channelUserId);
        assertEquals(name, ((LoginUser) saved().get(0)).username);
        assertEquals("pw1", ((LoginUser) saved().get(0)).password);
        assertEquals(memberId, YTAppService.userInfo.userId);
        assertFalse(YTAppService.userInfo.token.isEmpty());

        // Login success starts a service whose intent carries the extra login_success; running
        // that command with the account funded 30 must set the balance to the string "30".
        Intent started = shadowOf(page).getNextStartedService();
        assertEquals("login_success", started.getStringExtra("login_success"));
        server.fund(name, 30);
        Robolectric.buildService(YTAppService.class, started).create().startCommand(0, 1);
        waitFor("the balance", () -> "30".equals(YTAppService.ptbBalance));
    }

    @Test
    public void rememberedAccounts() {
        UserLoginDb db = UserLoginDb.getInstance(RuntimeEnvironment.getApplication());
        // Saved a1, b2, c3 in that order, so the dropdown lists c3 first and a1 at position 2.
        db.saveUser("a1", "p1");
        db.saveUser("b2", "p2");
        db.saveUser("c3", "p3");
        LoginPage page = openLogin();
        view(page, "iv_userselect").performClick();
        ListView list = view(page.accountDialog.getContentView(), "lv_pw");
        assertEquals("c3", ((LoginUser) list.getAdapter().getItem(0)).username);
        assertEquals("a1", ((LoginUser) list.getAdapter().getItem(2)).username);
        // Picking position 1 fills both fields with b2's stored name and password.
        shadowOf(list).performItemClick(1);
        assertEquals("b2", ((EditText) view(page, "et_username")).getText().toString());
        assertEquals("p2", ((EditText) view(page, "et_pwd")).getText().toString());

        view(page, "iv_userselect").performClick();
        // Lays out the rows so getChildAt(1) is b2's row and its delete button can be clicked.
        shadowOf(list).populateItems();
        view(list.getChildAt(1), "ib_delete").performClick();
        assertEquals(2, list.getAdapter().getCount());
        // Deleting removes the row, clears the name field and drops b2 from the database, leaving
        // two accounts.
        assertEquals("", ((EditText) view(page, "et_username")).getText().toString());
        assertEquals(2, saved().size());
        assertFalse(db.hasUser("b2"));
    }

    @Test
    public void autoLoginAfterTheSplashUnlessSwitched() throws Exception {
        String name = unique("q");
        account(name, "pw");
        UserLoginDb.getInstance(game).saveUser(name, "pw");
        // Mode 0 with a saved account brings up the quick-login splash instead of the form.
        GameConfig.getInstance().loginMode = 0;
        LoginPage page = openLogin();
        waitFor("the splash", () -> view(page, "ll_quick_login").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, LoginPage.splashView.getVisibility());
        // Switching shows the form; three seconds and an idle later nobody is logged in, so
        // switching cancels the pending automatic login.
        view(page, "tv_cut_login").performClick();
        assertEquals(View.VISIBLE, LoginPage.splashView.getVisibility());
        Thread.sleep(3000);
        idleFor(100);
        assertNull(user);

        // Opening the page again with the same saved account logs in without any tap.
        openLogin();
        waitForUser();
        assertEquals(name, YTAppService.userInfo.username);
    }

    @Test
    public void registerWithNameAndPassword() {
        String name = unique("r");
        LoginFlow flow = openFlow(openLogin(), "tv_register");
        type(flow, "et_username", name);
        type(flow, "et_pwd", "pw");
        view(flow, "btn_game_in").performClick();
        waitForUser();
        assertEquals(YTAppService.userInfo.userId, user.channelUserId);
        assertEquals(name, ((LoginUser) saved().get(0)).username);

        // The same name a second time must be refused with a toast.
        flow = openFlow(openLogin(), "tv_register");
        type(flow, "et_username", name);
        type(flow, "et_pwd", "pw");
        view(flow, "btn_game_in").performClick();
        waitForToast("用户名已存在");
    }

    @Test
    public void oneKeyRegister() {
        // One-key registration needs no typing; the generated account, named with the prefix yt
        // and given a non-empty password, is saved and matches userInfo.
        view(openFlow(openLogin(), "tv_oneregister"), "btn_game_in").performClick();
        waitForUser();
        LoginUser kept = (LoginUser) saved().get(0);
        assertEquals(YTAppService.userInfo.username, kept.username);
        assertTrue(kept.username.startsWith("yt"));
        assertFalse(kept.password.isEmpty());
    }

    @Test
    public void phoneRegisterAndLoginWithTheCode() {
        // A phone number of 139 followed by up to eight digits.
        String phone = unique("139");
        LoginFlow telLogin = openFlow(openLogin(), "tv_tellogin");
        // Phone registration is reached through the phone-login screen.
        LoginFlow flow = openFlow(telLogin, "tv_telregister");
        type(flow, "et_username", phone);
        view(flow, "btn_send_code").performClick();
        // Sending fills et_code by itself; the test waits for six characters instead of typing
        // one.
        waitFor("the code", () -> ((EditText) view(flow, "et_code")).length() == 6);
        type(flow, "et_pwd", "pw");
        view(flow, "btn_game_in").performClick();
        waitForUser();
        assertEquals(phone, ((LoginUser) saved().get(0)).username);

        // Cleared so the next waitForUser waits for the second login and doesn't pass on the
        // first.
        user = null;
        LoginFlow login = openFlow(openLogin(), "tv_tellogin");
        type(login, "et_username", phone);
        view(login, "btn_send_code").performClick();
        waitFor("the code", () -> ((EditText) view(login, "et_code")).length() == 6);
        String code = ((EditText) view(login, "et_code")).getText().toString();
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        type(login, "et_code", "000000".equals(code) ? "111111" : "000000");
        view(login, "btn_game_in").performClick();
        waitForToast("验证码错误");
        // After the refusal, the real code on the same screen must log in.
        type(login, "et_code", code);
        view(login, "btn_game_in").performClick();
        waitForUser();
        assertEquals(YTAppService.userInfo.userId, user.channelUserId);
    }

    @Test
    public void smsCodeRequestThatFailsClosesItsProgressAndSaysSo() {
        LoginPage page = openLogin();
        // Waits until the form is shown before opening the phone screens from it.
        waitFor("the form", () -> LoginPage.splashView.getVisibility() == View.VISIBLE);
        LoginFlow flow = openFlow(openFlow(page, "tv_tellogin"), "tv_telregister");
        type(flow, "et_username", unique("139"));
        // The code request made inside unreachable is expected to fail with a toast, and the
        // progress dialog it showed must be closed afterwards.
        unreachable(() -> {
            view(flow, "btn_send_code").performClick();
            waitForToast("获取验证码失败");
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noticeShowsBeforeTheForm() {
        // Idles one second per check until YTAppService.notice is set; only then does opening the
        // page show the notice.
        waitFor("the notice, 30 s after init", () -> {
            idleFor(1000);
            return YTAppService.notice != null;
        });
        LoginPage page = openLogin();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("游戏公告", ((TextView) view(notice.getWindow().getDecorView(), "tv_notic_title")).getText().toString());
        // The form stays hidden under the notice until btn_goin is tapped.
        assertEquals(View.GONE, LoginPage.splashView.getVisibility());
        view(notice.getWindow().getDecorView(), "btn_goin").performClick();
        idleFor(100);
        assertEquals(View.VISIBLE, LoginPage.splashView.getVisibility());
    }

    @Test
    public void unsafeAccountOffersToBindAPhone() throws Exception {
        String name = unique("s");
        account(name, "pw");
        LoginPage page = openLogin();
        login(page, name, "pw");
        waitForUser();
        // An account made with only a name and password gets a tips popup after it logs in.
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        view(tips.getContentView(), "bind_phone").performClick();
        // Binding starts a screen with the extra flow set to "4" and closes the login page.
        assertEquals("4", shadowOf(page).getNextStartedActivity().getStringExtra("flow"));
        assertTrue(page.isFinishing());

        page = openLogin();
        login(page, name, "pw");
        // The latest popup stays the first one until the new tips appear, so the wait compares
        // popups by identity.
        waitFor("the tips", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != tips);
        // Cancelling the binding also closes the page.
        view(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "bind_cancle").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutTellsTheHostAndEndsTheSession() throws Exception {
        String name = unique("o");
        account(name, "pw");
        login(openLogin(), name, "pw");
        waitForUser();
        // The host listener must hear the logout at once, with no wait.
        factory.userManager().logout(game, null);
        assertTrue(loggedOut);

        // The server session is then ended directly: the first logout answers code 1, and a second
        // one with the same token and cookie is refused with a message that the user isn't logged
        // in.
        AccountApi.logout(YTAppService.userInfo.token, ConfigHolder.sessionCookie, game, keep());
        waitFor("logout", () -> answer != null);
        assertEquals(1, answer.code);
        AccountApi.logout(YTAppService.userInfo.token, ConfigHolder.sessionCookie, game, keep());
        waitFor("logout", () -> answer != null);
        assertEquals("您还没有登录", answer.msg);
    }

    @Test
    public void roleDataIsKeptForTheCashier() {
        // getServerName returns the first argument, not the zone text after it; the role name is
        // the fourth argument.
        factory.extend().setRoleData(game, "s1", "一区", "r1", "Hero", "10");
        assertEquals("Hero", GameConfig.getInstance().getRoleName());
        assertEquals("s1", GameConfig.getInstance().getServerName());
    }
}
