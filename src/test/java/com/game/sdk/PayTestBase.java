package com.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.game.sdk.domain.LoginUser;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.request.AccountApi;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** A logged-in user pays from the host's pay call; what the host's payCallback hears goes to {@code heard}. */
public abstract class PayTestBase extends SdkTestBase {
    protected final List<String> heard = new ArrayList<>();
    protected IAdapterFactory factory;
    protected Activity game;
    protected String username;

    /** The host starts the SDK; a user registers and logs in at the server. */
    protected void logIn() throws Exception {
        factory = adapter();
        game = gameActivity();
        factory.activityStub().onCreate(game);
        waitFor("pay channels", () -> YTAppService.channels != YTAppService.defaultChannels);
        username = "p" + System.nanoTime() % 1000000000L;
        ResponseData[] answer = new ResponseData[1];
        ResultCallback keep = new ResultCallback() {
            public void onSuccess(ResponseData r) { answer[0] = r; }
            public void onFailure(ResponseData r) { answer[0] = r; }
        };
        AccountApi.registerNew(game, username, "secret1", keep);
        waitFor("register", () -> answer[0] != null);
        answer[0] = null;
        AccountApi.login(username, "secret1", game, keep);
        waitFor("login", () -> answer[0] != null);
        JSONObject data = new JSONObject(answer[0].data);
        YTAppService.userInfo = new LoginUser();
        YTAppService.userInfo.username = username;
        YTAppService.userInfo.userId = data.getString("a");
        YTAppService.userInfo.token = data.getString("b");
        YTAppService.loggedIn = true;
    }

    /** The host's pay (or charge) call; returns the cashier it opens. */
    protected ChargeActivity pay(int unitPriceFen, int count, boolean charge) {
        PayInfo info = new PayInfo();
        info.itemName = "gem";
        info.unitPrice = unitPriceFen;
        info.defaultCount = count;
        info.payCallback = new PayInfo.PayCallback() {
            public void onSuccess(String m) { heard.add("success"); }
            public void onFailed(String m) { heard.add("failed"); }
        };
        if (charge) {
            factory.charger().charge(game, info);
        } else {
            factory.charger().pay(game, info);
        }
        return (ChargeActivity) open(shadowOf(game).getNextStartedActivity());
    }

    /** Picks a method in the cashier by its name; the cashier orders at the server, then opens that method's screen. */
    protected Activity pick(ChargeActivity cashier, String name) {
        ListView list = cashier.findViewById(id("gv_pay_sort"));
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        waitFor("the order", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        return open(shadowOf(cashier).getNextStartedActivity());
    }

    protected static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static int id(String name) {
        return MResource.getIdByName(org.robolectric.RuntimeEnvironment.getApplication(), "id", name);
    }

    protected static void click(Activity screen, String name) {
        View view = screen.findViewById(id(name));
        view.performClick();
    }
}
