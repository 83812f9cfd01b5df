/*
 * Checks the recharge-card path. The card screen validates the number and password before any
 * order is made. A valid card creates an order and opens a screen that polls it. That screen
 * reports failure when left, and success once the server marks the order paid. enterCard fills the
 * form through the type dialog and amount popup. dealing waits for the polling screen's intent and
 * returns it unbuilt, so a test chooses when its first poll runs.
 */
package com.game.sdk.pay.sftpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.game.sdk.PayTestBase;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.state.PayState;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShenFuCardPayTest extends PayTestBase {

    /** Opens the card screen from the cashier, picks 移动充值卡 and 10 yuan, types the card and taps pay. */
    private ShenFuCardPay enterCard(String no, String pwd) {
        ShenFuCardPay card = (ShenFuCardPay) pick(pay(600, 1, false), "充值卡");
        click(card, "et_mobliecard_type");
        // Takes item 0 in both the type dialog and the amount list; the amount must then read 10.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(card, "et_money");
        ListView amounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(id("lv_money"));
        amounts.performItemClick(null, 0, 0);
        assertEquals("10", card.moneyEdit.getText().toString());
        type(card, no, pwd);
        return card;
    }

    private static void type(ShenFuCardPay card, String no, String pwd) {
        ((EditText) card.findViewById(id("et_mobliecard_no"))).setText(no);
        ((EditText) card.findViewById(id("et_mobliecard_pwd"))).setText(pwd);
        click(card, "tv_pay");
    }

    private ActivityController<MoblieCardNextDealActivity> dealing(ShenFuCardPay card) {
        // The controller is returned before setup, so the caller decides when the screen starts.
        waitFor("the card order", () -> shadowOf(card).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MoblieCardNextDealActivity.class, shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void cardIsCheckedOrderedAndPolledUntilPaid() throws Exception {
        logIn();
        ShenFuCardPay card = enterCard("", "");
        assertEquals("充值卡卡号与密码不能为空", ShadowToast.getTextOfLatestToast());
        int orders = server.orders().size();
        String no = "12345678901234567";
        String pwd = "123456789012345678";
        // A 4-digit number fails the 17-digit and 18-digit length check, and no order is created.
        type(card, "1234", pwd);
        assertEquals("移动充值卡卡号为17位数字，密码为18位数字", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.orders().size());

        PayState.paySuccess = true; // as an earlier paid order leaves it
        type(card, no, pwd);
        ActivityController<MoblieCardNextDealActivity> pending = dealing(card);
        unreachable(pending::setup); // its first poll gets no answer
        // The new order sits at index orders, the size before it was made, with tab "2".
        assertEquals("2", server.orders().get(orders).tab);
        assertNotPlain("/sdk/shengcardpay/shengcardpay.php");
        // A volume key must not close the polling screen.
        pending.get().onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(pending.get().isFinishing());
        click(pending.get(), "tv_back");
        // Even with paySuccess already true, backing out reports failed.
        assertEquals(Arrays.asList("failed"), heard);
        pending.destroy();
        ResponseData stillPending = new ResponseData();
        stillPending.code = -1;
        pending.get().handler.obtainMessage(10, stillPending).sendToTarget(); // a poll answered after the screen closed
        shadowOf(Looper.getMainLooper()).idle();
        // Polling must stay off after destroy, even once that reply is handled.
        assertFalse(pending.get().polling);

        // A second valid card is set up with the server reachable; marking its order paid makes
        // the host hear success after the earlier failure.
        ActivityController<MoblieCardNextDealActivity> paid = dealing(enterCard(no, pwd)).setup();
        server.markPaid(paid.get().orderId);
        waitFor("the host", () -> heard.size() == 2);
        assertEquals("success", heard.get(1));
    }
}
