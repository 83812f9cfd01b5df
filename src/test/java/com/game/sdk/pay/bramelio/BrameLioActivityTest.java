/*
 * Runs the now-pay path from the cashier through the prepay plug-in screens and back. Each
 * finished screen's result is handed by hand to the screen that started it. The tests then assert
 * the final result intent and what the host heard. Helpers search the view tree by text or type
 * and wait for the plug-in's start to be queued.
 */
package com.game.sdk.pay.bramelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.NotifyActivity;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;
import com.game.sdk.PayTestBase;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class BrameLioActivityTest extends PayTestBase {

    private static View find(View view, Predicate<View> test) {
        // Depth-first, parent before children; returns the first match or null, and a view that
        // isn't a group ends the loop at once.
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(Activity screen, String text) {
        // Matches only the exact full text.
        return find(screen.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Waits until the latest screen started for a result is the plug-in, which the prepay query opens; the cashier's start comes first. */
    private static void waitForPlugin(Activity nowPay) {
        // Peeks so the start stays queued for the later peek and for handBack, which takes it off
        // the queue.
        waitFor("the prepay query", () -> PrePayActivity.class.getName().equals(
                shadowOf(nowPay).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static Intent handBack(Activity from, Activity to) {
        Intent result = shadowOf(from).getResultIntent();
        // Delivers from's code and data for the intent that to started for a result; callers hand
        // back from the innermost screen outward.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), result);
        return result;
    }

    @Test
    public void nowPayGoesThroughThePluginAndReportsUnpaid() throws Exception {
        logIn();
        BrameLioActivity nowPay = (BrameLioActivity) pick(pay(600, 1, false), "支付宝");
        waitForPlugin(nowPay);
        ShadowActivity.IntentForResult prePay = shadowOf(nowPay).peekNextStartedActivityForResult();
        assertEquals(PrePayActivity.class.getName(), prePay.intent.getComponent().getClassName());
        // The amount given to pay reaches the plug-in unchanged, as the string "600".
        assertEquals("600", ((Map) prePay.intent.getSerializableExtra("PREPAY_DATA")).get("mhtOrderAmt"));
        PrePayActivity plugin = (PrePayActivity) open(prePay.intent);
        NotifyActivity notify = (NotifyActivity) open(shadowOf(plugin).peekNextStartedActivityForResult().intent);
        assertNotNull(text(notify, "支付失败"));
        ListView rows = (ListView) find(notify.getWindow().getDecorView(), v -> v instanceof ListView);
        // The failure screen's last row holds the error code joined to its text by #.
        assertEquals("PE009#订单未支付", ((Map) rows.getAdapter().getItem(rows.getCount() - 1)).get("value"));

        text(notify, "知道了").performClick();
        handBack(notify, plugin);
        Intent result = handBack(plugin, nowPay);
        assertEquals("01", result.getStringExtra("respCode"));
        assertEquals("PE009", result.getStringExtra("errorCode"));
        // The host hears exactly one failure.
        assertEquals(Arrays.asList("failed"), heard);
        assertNotPlain("/sdk/nowpay/nowpay.php");
    }

    @Test
    public void backingOutOfThePluginWithNoResultReportsTheCancel() throws Exception {
        logIn();
        BrameLioActivity nowPay = (BrameLioActivity) pick(pay(600, 1, false), "支付宝");
        waitForPlugin(nowPay);
        // Cancelling with no data counts as a failure for the host and closes the now-pay screen.
        shadowOf(nowPay).receiveResult(shadowOf(nowPay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("failed"), heard);
        assertTrue(nowPay.isFinishing());
    }
}
