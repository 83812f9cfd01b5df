/*
 * Signs in, opens the cashier, picks the 盛付通 channel and checks that the web screen built the card
 * payment form and that its back control ends the payment as a failure.
 */
package com.game.sdk.pay.sftpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.game.sdk.PayTestBase;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

public class ShengFuCardPayWebTest extends PayTestBase {

    @Test
    public void cashierFormIsPostedInTheWebViewAndBackCancels() throws Exception {
        logIn();
        ShengFuCardPayWeb web = (ShengFuCardPayWeb) pick(pay(600, 1, false), "盛付通");
        // The registered back_game JavaScript interface is the signal that the page is set up, so
        // the test waits for it before reading the form.
        waitFor("the cashier form", () -> shadowOf(web.webView).getJavascriptInterface("back_game") != null);
        // ShadowWebView records no postUrl: the post itself is not visible here, only the page it is posted into
        assertTrue(shadowOf(web.webView).getWebViewClient() instanceof PageLoadWebClient);
        // postData is private, so reflection reads the form body; pay(600, 1, …) must appear as
        // OrderAmount=6.0 with the signed-in username as buyer.
        Field form = ShengFuCardPayWeb.class.getDeclaredField("postData");
        form.setAccessible(true);
        assertTrue((String) form.get(web), ((String) form.get(web)).contains("OrderAmount=6.0&BuyerName=" + username));
        assertNotPlain("/sdk/shengpay/shengpay.php");
        click(web, "tv_back");
        // Tapping back gives the host exactly one report, failed.
        assertEquals(Arrays.asList("failed"), heard);
    }
}
