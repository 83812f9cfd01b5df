package com.game.sdk;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.game.sdk.ui.ChargeActivity;

import java.util.ArrayList;
import java.util.List;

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
        // This compares references: loading the channels replaces the defaultChannels object,
        // which SdkTestBase puts back before every test.
        waitFor("pay channels", () -> YTAppService.channels != YTAppService.defaultChannels);
        username = signIn(factory, game);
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
        // The host's call only starts the cashier, so the test builds it from the started intent.
        return (ChargeActivity) open(shadowOf(game).getNextStartedActivity());
    }

    /** Picks a method in the cashier by its name; the cashier orders at the server, then opens that method's screen. */
    protected Activity pick(ChargeActivity cashier, String name) {
        ListView list = cashier.findViewById(id("gv_pay_sort"));
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                // Every row whose text equals the name is clicked, with a null view.
                list.performItemClick(null, i, i);
            }
        }
        // The cashier starts the method's screen only after the server has answered the order from
        // a background task.
        waitFor("the order", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        return open(shadowOf(cashier).getNextStartedActivity());
    }

    /** The requests to these paths were asked for by https URLs, none by an http:// one. */
    protected static void assertNotPlain(String... paths) {
        for (String path : paths) {
            // The server lists the paths it was asked for by a plain http URL, so a path found
            // there fails with its own name.
            assertFalse(path, server.plainPaths().contains(path));
        }
    }

    protected static void click(Activity screen, String name) {
        View view = screen.findViewById(id(name));
        view.performClick();
    }
}
