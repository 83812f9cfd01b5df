/*
 * Opens NotifyActivity with a pay notification map and reads back what it returns. The back helper
 * starts the screen with the PREPAY_NOTIFY extra and either presses back or clicks the confirm
 * listener. It then joins whether the screen is finishing with the respCode, errorCode and respMsg
 * of the result intent. Success gives 00 with no error. Fail splits responseMsg at '#', so
 * "PE009#订单未支付" gives PE009 and 订单未支付. Unknown gives 03 with PE005, by back key or confirm alike.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.bramelio.plugin.conf.PluginConfig;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    /** Opens the result screen as the plug-in does, presses back (or taps 知道了), and gives "respCode errorCode respMsg". */
    private static String back(String status, String message, boolean confirm) {
        // Order number, amount and channel stay the same in every case; only the trade status and
        // the message vary.
        HashMap<String, String> notify = new HashMap<>();
        notify.put("mhtOrderNo", "YT1");
        notify.put("mhtOrderAmt", "600");
        notify.put("payChannelType", "19");
        notify.put("mhtTradeStatus", status);
        notify.put("responseMsg", message);
        NotifyActivity screen = Robolectric.buildActivity(NotifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class).putExtra("PREPAY_NOTIFY", notify)).setup().get();
        if (confirm) {
            new ConfirmClickListener(screen).onClick(null);
        } else {
            // Only an ACTION_DOWN back event is sent; the test expects the screen to finish on it
            // alone.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        Intent result = shadowOf(screen).getResultIntent();
        return screen.isFinishing() + " " + result.getStringExtra("respCode") + " " + result.getStringExtra("errorCode") + " "
                + result.getStringExtra("respMsg");
    }

    @Test
    public void backKeyAndConfirmAnswerPerTradeStatus() {
        assertEquals("true 00 null null", back(PluginConfig.TRADE_STATUS_SUCCESS, null, false));
        assertEquals("true 01 PE009 订单未支付", back(PluginConfig.TRADE_STATUS_FAIL, "PE009#订单未支付", false));
        assertEquals("true 03 PE005 预付费卡交易未知", back(PluginConfig.TRADE_STATUS_UNKNOWN, null, false));
        // Confirm is checked only for the unknown status and must answer the same as the back key.
        assertEquals("true 03 PE005 预付费卡交易未知", back(PluginConfig.TRADE_STATUS_UNKNOWN, null, true));
    }
}
