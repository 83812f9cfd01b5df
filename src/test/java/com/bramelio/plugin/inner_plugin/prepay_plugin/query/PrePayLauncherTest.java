/*
 * Checks BramelioPlugin.pay from a merchant activity. An empty argument shows a toast and leaves
 * the merchant open. A query the test server refuses finishes the merchant with respCode 01,
 * errorCode PE001 and message 支付参数错误.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bramelio.plugin.api.BramelioPlugin;
import com.game.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrePayLauncherTest extends SdkTestBase {

    @Test
    public void emptyTokenIsRefusedAndARefusedQueryAnswersFailWithItsCode() {
        Activity merchant = gameActivity();
        BramelioPlugin.pay(merchant, "");
        assertEquals("传入参数不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(merchant.isFinishing());

        BramelioPlugin.pay(merchant, "mhtOrderNo=YT1&mhtOrderAmt=600&payChannelType=19");
        // The query answers asynchronously, so the test waits until the merchant is finishing
        // before reading its result.
        waitFor("the query's answer", merchant::isFinishing);
        Intent result = shadowOf(merchant).getResultIntent();
        assertEquals("01", result.getStringExtra("respCode"));
        assertEquals("PE001", result.getStringExtra("errorCode"));
        assertEquals("支付参数错误", result.getStringExtra("respMsg"));
    }
}
