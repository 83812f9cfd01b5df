package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import channelserver.ChannelServer;

import com.game.sdk.PayTestBase;
import com.game.sdk.pay.ptbpay.PtbActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChargeActivityTest extends PayTestBase {

    private static String text(ChargeActivity cashier, String name) {
        return ((TextView) cashier.findViewById(id(name))).getText().toString();
    }

    @Test
    public void cashierShowsTheOrderCreatesItAtTheServerAndBackCancels() throws Exception {
        logIn();
        factory.extend().setRoleData(game, "s7", "七区", "r1", "hero", "10");
        ChargeActivity cashier = pay(150, 2, false);
        assertEquals("商品：gem", text(cashier, "tv_desc"));
        // 150 per unit times 2 units is 300, shown as 3.0元, so prices are passed in hundredths of
        // a yuan.
        assertEquals("金额：3.0元", text(cashier, "tv_money"));
        // Role name and server come from the setRoleData call above: hero and s7.
        assertEquals("角色：hero    区服：s7", text(cashier, "tv_username"));
        ListView list = cashier.findViewById(id("gv_pay_sort"));
        assertEquals(Arrays.asList("平台币", "游戏币", "充值卡", "盛付通", "支付宝"),
                Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1), list.getItemAtPosition(2),
                        list.getItemAtPosition(3), list.getItemAtPosition(4)));

        PtbActivity ptb = (PtbActivity) pick(cashier, "平台币");
        List<ChannelServer.Order> orders = server.orders();
        // The newest recorded order is the one that picking 平台币 created; its number must be the
        // order_id extra given to PtbActivity.
        ChannelServer.Order order = orders.get(orders.size() - 1);
        assertEquals(username, order.username);
        assertEquals(3.0, order.money, 0);
        assertEquals("ptbpay", order.payType);
        assertEquals(order.orderNo, ptb.getIntent().getStringExtra("order_id"));
        assertNotPlain("/sdk/gamepay/gamePay.php");

        click(cashier, "tv_back");
        assertEquals(Arrays.asList("failed"), heard);
        assertEquals(true, cashier.isFinishing());
    }

    @Test
    public void chargeTakesThePayPathAndEndsTheSameWay() throws Exception {
        logIn();
        server.fund(username, 6);
        PtbActivity ptb = (PtbActivity) pick(pay(600, 1, true), "平台币");
        click(ptb, "tv_pay");
        waitFor("the host", () -> !heard.isEmpty());
        assertEquals(Arrays.asList("success"), heard);
    }
}
