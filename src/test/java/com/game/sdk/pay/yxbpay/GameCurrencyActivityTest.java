package com.game.sdk.pay.yxbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.sdk.PayTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameCurrencyActivityTest extends PayTestBase {

    @Test
    public void coinsRefreshAndPayOnlyWhenFunded() throws Exception {
        logIn();
        GameCurrencyActivity coins = (GameCurrencyActivity) pick(pay(600, 1, false), "游戏币");
        idleFor(30);
        waitForToast("刷新游戏币成功");
        assertEquals("0", coins.coinText.getText().toString());
        // Two taps in a row: the second falls inside the refresh throttle, which the too-fast
        // toast shows.
        click(coins, "tv_refresh");
        click(coins, "tv_refresh");
        waitForToast("您点击频率太快，请休息几秒钟");
        click(coins, "tv_pay");
        waitForToast("余额不足");
        // A refused payment must not call the host back; heard only gains failed once back is
        // tapped.
        assertTrue(heard.isEmpty());
        click(coins, "tv_back");
        assertEquals(Arrays.asList("failed"), heard);

        server.fund(username, 6);
        GameCurrencyActivity paid = (GameCurrencyActivity) pick(pay(600, 1, false), "游戏币");
        idleFor(30);
        waitFor("the funded coins", () -> "6".equals(paid.coinText.getText().toString()));
        click(paid, "tv_pay");
        waitFor("the host", () -> heard.size() == 2);
        assertEquals("success", heard.get(1));
        assertEquals("游戏币充值成功,谢谢您的支持！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(id("tv_qq"))).getText().toString());
        String orderNo = paid.getIntent().getStringExtra("order_id");
        assertTrue(server.orders().stream().anyMatch(o -> o.orderNo.equals(orderNo) && o.tab.equals("1")));
        assertNotPlain("/sdk/gamepay/getmoney.php", "/sdk/gamepay/gamepay.php");
    }
}
