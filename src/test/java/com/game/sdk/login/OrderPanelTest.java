/*
 * Checks the order panel's tabs against orders made on the server. Ten orders are submitted and
 * nine are marked paid. The paid list pages as it is scrolled, the pending list holds the one
 * order left, and the failed tab shows its empty view. Helpers find views by resource name and
 * drive the list's scroll listener by hand.
 */
package com.game.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.game.sdk.SdkTestBase;
import com.game.sdk.YTAppService;
import com.game.sdk.util.ConfigHolder;
import com.game.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderPanelTest extends SdkTestBase {

    private static View find(View root, String id) {
        return root.findViewById(MResource.getIdByName(root.getContext(), "id", id));
    }

    private static String text(View row, String id) {
        return ((TextView) find(row, id)).getText().toString();
    }

    /** Scrolls the list to its end and lets it come to rest there. */
    private static void scrollToEnd(ListView list) {
        // Selects the last position, then calls the list's scroll listener with the idle state as
        // a resting scroll would; the test depends on this to load the next page.
        list.setSelection(list.getCount() - 1);
        idleFor(100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tabsListTheUsersOrdersPageByPage() throws Exception {
        IAdapterFactory factory = adapter();
        Activity game = gameActivity();
        factory.activityStub().onCreate(game);
        String name = signIn(factory, game);
        for (int i = 0; i < 10; i++) {
            // Amounts run from 6 to 15 as i goes from 0 to 9.
            ConfigHolder.getInstance(game).submitPay(YTAppService.userInfo.userId, 6 + i, "gem", "gem", "s1", "r1", "role", "1",
                    "ptbpay", "", "", "", "");
        }
        for (int i = 0; i < 9; i++) {
            // Counting from the end, i = 0 to 8 marks the nine newest orders paid, so the oldest,
            // for 6, is never marked.
            server.markPaid(server.orders().get(server.orders().size() - 1 - i).orderNo);
        }
        OrderPanel panel = Robolectric.buildActivity(OrderPanel.class, new Intent(game, OrderPanel.class)).setup().get();
        ListView paid = (ListView) find(panel.getWindow().getDecorView(), "lv_order_success");
        waitFor("paid orders", () -> paid.getAdapter() != null && paid.getCount() == 9);
        // newest first; the first order (6 yuan) stays pending; counts include the list's footer
        View row = paid.getAdapter().getView(0, null, paid);
        assertEquals("15元 ", text(row, "tv_money"));
        assertEquals("ptbpay", text(row, "tv_paytype"));
        assertEquals(server.orders().get(server.orders().size() - 1).orderNo, text(row, "tv_order"));
        // The date must be six two-digit fields, the first three joined by dashes and the last
        // three by colons.
        assertTrue(text(row, "tv_date").matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        scrollToEnd(paid);
        // the page is read in the background; the adapter's list takes it only on the UI thread
        for (long end = System.currentTimeMillis() + 20000; panel.page == 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(3, panel.page);
        assertEquals(8, panel.typeOneOrders.size());
        waitFor("second page", () -> paid.getCount() == 10);
        scrollToEnd(paid);
        // Scrolling to the end with no further orders shows a toast instead of loading.
        assertEquals("获取不到更多订单信息了！", ShadowToast.getTextOfLatestToast());

        ViewPager pager = (ViewPager) find(panel.getWindow().getDecorView(), "viewPager");
        find(panel.getWindow().getDecorView(), "tv_wait").performClick();
        ListView pending = (ListView) find(panel.getWindow().getDecorView(), "lv_order_wait");
        // A count of 2 is the pending 6-yuan order plus the footer.
        waitFor("pending orders", () -> pending.getAdapter() != null && pending.getCount() == 2);
        assertEquals("6元 ", text(pending.getAdapter().getView(0, null, pending), "tv_money"));

        // Index 2 is the failed tab; with no failed orders, its empty view shows.
        pager.setCurrentItem(2);
        waitFor("failed tab", () -> find(panel.getWindow().getDecorView(), "ll_null").getVisibility() == View.VISIBLE);
    }
}
