/*
 * Checks two init paths without running an init. The pay-channel list parser falls back to
 * YTAppService.defaultChannels. A reply that isn't JSON must reach onFailure.
 */
package com.game.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.ResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

    @Test
    public void channelListIsParsedAndFallsBackOnAnEmptyTypeOrBadJson() {
        // Field a of each entry becomes payType.
        List list = InitManager.parseChannelList("[{\"a\":\"ptbpay\",\"b\":\"平台币\"},{\"a\":\"sft\",\"b\":\"充值卡\"}]");
        assertEquals(2, list.size());
        assertEquals("sft", ((ChannelInfo) list.get(1)).payType);

        // assertSame requires the default list object itself. An entry with an empty a, text that
        // isn't JSON and an empty array all fall back, so one bad entry discards the good entry
        // before it.
        assertSame(YTAppService.defaultChannels,
                InitManager.parseChannelList("[{\"a\":\"ptbpay\",\"b\":\"平台币\"},{\"a\":\"\",\"b\":\"x\"}]"));
        assertSame(YTAppService.defaultChannels, InitManager.parseChannelList("not json"));
        assertSame(YTAppService.defaultChannels, InitManager.parseChannelList("[]"));
    }

    @Test
    public void aMalformedInitAnswerFailsSoThatInitRetries() {
        List<String> calls = new ArrayList<>();
        new InitRequestTask(null, new ResultCallback() {
            public void onSuccess(ResponseData result) { calls.add("success"); }
            public void onFailure(ResponseData result) { calls.add("failure " + result); }
        }).handleResponse("<html>502</html>");
        assertEquals(Arrays.asList("failure null"), calls);
    }
}
