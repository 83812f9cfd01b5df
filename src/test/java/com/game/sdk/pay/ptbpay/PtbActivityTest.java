/*
 * Checks the platform-coin pay screen. The balance loads and refreshes under a rate limit. A
 * payment is refused while the balance is short and goes through once funded. A price with half a
 * yuan takes the whole coins the screen shows.
 */
package com.game.sdk.pay.ptbpay;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.game.sdk.PayTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PtbActivityTest extends PayTestBase {

    @Test
    public void balanceRefreshesAndPaysOnlyWhenFunded() throws Exception {
        logIn();
        PtbActivity ptb = (PtbActivity) pick(pay(600, 1, false), "平台币");
        idleFor(30);
        waitForToast("获取平台币成功");
        assertEquals("0", ptb.balanceView.getText().toString());
        // Two quick taps: the second is refused with a toast.
        click(ptb, "tv_refresh");
        click(ptb, "tv_refresh");
        waitForToast("您点击频率太快，请休息几秒钟");
        server.fund(username, 5);
        // Waits out the limit so the third tap refreshes.
        Thread.sleep(3000);
        click(ptb, "tv_refresh");
        waitFor("the new balance", () -> "5".equals(ptb.balanceView.getText().toString()));

        click(ptb, "tv_pay");
        // 5 coins don't cover pay(600, 1, ...); after 1 more is funded, 6 do, and the host hears
        // success as its second event.
        waitForToast("余额不足");
        waitFor("the host", () -> heard.equals(Arrays.asList("failed")));

        server.fund(username, 1);
        PtbActivity paid = (PtbActivity) pick(pay(600, 1, false), "平台币");
        click(paid, "tv_pay");
        waitFor("the host", () -> heard.size() == 2);
        assertEquals("success", heard.get(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("使用平台充值成功！谢谢您的支持！", ((TextView) dialog.findViewById(id("tv_qq"))).getText().toString());
        assertNotPlain("/sdk/ptbpay/getptb.php", "/sdk/ptbpay/ptbpay.php");
    }

    @Test
    public void aPriceWithHalfAYuanTakesTheCoinsTheScreenShows() throws Exception {
        logIn();
        server.fund(username, 19);
        PtbActivity ptb = (PtbActivity) pick(pay(650, 3, false), "平台币");
        // pay(650, 3, ...) shows 19.5 yuan and 19 coins; funding exactly 19 pays it and leaves 0,
        // so the half yuan costs no extra coin.
        assertEquals("19.5元 (19平台币)", ((TextView) ptb.findViewById(id("tv_ptb_money"))).getText().toString());
        click(ptb, "tv_pay");
        waitFor("the host", () -> heard.equals(Arrays.asList("success")));
        PtbActivity after = (PtbActivity) pick(pay(650, 3, false), "平台币");
        idleFor(30);
        waitFor("the balance", () -> "0".equals(after.balanceView.getText().toString()));
    }
}
