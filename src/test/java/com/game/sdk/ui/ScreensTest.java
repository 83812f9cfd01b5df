/*
 * Opens every screen the SDK can start, each from the intent its caller really sends: the login
 * screen and its four flows, the screen behind the float button, the cashier, one screen per
 * default pay channel, the card follow-up screen, and the prepay plugin with the screen it starts.
 * The only explicit assertion is the final resource id lookup.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;
import com.belsanex.cn.ganga.u3733.stub.ActivityStubImpl;
import com.game.sdk.SdkTestBase;
import com.game.sdk.YTAppService;
import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.LoginUser;
import com.game.sdk.login.LoginFlow;
import com.game.sdk.pay.sftpay.MoblieCardNextDealActivity;
import com.game.sdk.util.MResource;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends SdkTestBase {

    @Test
    public void everyScreenOpensFromTheIntentItsCallerSends() throws Exception {
        // The user is set directly on YTAppService.userInfo instead of being signed in through the
        // login screen.
        LoginUser user = new LoginUser();
        user.username = "player1";
        user.userId = "1";
        user.token = "t";
        YTAppService.userInfo = user;
        IAdapterFactory factory = adapter();
        Activity game = gameActivity();
        factory.activityStub().onCreate(game);

        factory.userManager().login(game, null);
        open(shadowOf(game).getNextStartedActivity());
        for (String flow : new String[] {"1", "2", "3", "4"}) {
            open(new Intent(game, LoginFlow.class).putExtra("flow", flow));
        }

        // After onResume, the private floatView of the manager held in ActivityStubImpl.sdkManager
        // is read by reflection, and its iv_float button is clicked; the activity that the click
        // starts is opened next.
        factory.activityStub().onResume(game);
        Field floatView = YTSDKManager.class.getDeclaredField("floatView");
        floatView.setAccessible(true);
        ((View) floatView.get(ActivityStubImpl.sdkManager)).findViewById(MResource.getIdByName(game, "id", "iv_float")).performClick();
        open(shadowOf(game).getNextStartedActivity());

        // The callbacks do nothing; only the intent that pay starts is used.
        PayInfo info = new PayInfo();
        info.itemName = "gem";
        info.unitPrice = 600;
        info.payCallback = new PayInfo.PayCallback() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailed(String message) {
            }
        };
        factory.charger().pay(game, info);
        ChargeActivity cashier = (ChargeActivity) open(shadowOf(game).getNextStartedActivity());
        // startPay runs once per default channel with the same order number, and each started
        // intent is opened, so every channel screen is built from its real intent.
        for (Object channel : YTAppService.defaultChannels) {
            cashier.startPay((ChannelInfo) channel, "order-1");
            open(shadowOf(cashier).getNextStartedActivity());
        }
        Robolectric.buildActivity(MoblieCardNextDealActivity.class, new Intent(game, MoblieCardNextDealActivity.class)
                .putExtra("ORDER_ID", "order-1").putExtra("CHARGE_MONEY", 6)).setup().destroy();

        // The prepay map carries an order number, amount 600 and channel type 19; the activity the
        // plugin starts is opened too.
        HashMap<String, String> prepay = new HashMap<>();
        prepay.put("mhtOrderNo", "order-1");
        prepay.put("mhtOrderAmt", "600");
        prepay.put("payChannelType", "19");
        PrePayActivity plugin = (PrePayActivity) open(new Intent(game, PrePayActivity.class).putExtra("PREPAY_DATA", prepay));
        open(shadowOf(plugin).getNextStartedActivity());

        assertEquals(0x7f04003a, MResource.getIdByName(game, "layout", "ttw_login"));
    }
}
