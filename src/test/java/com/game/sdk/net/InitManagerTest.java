package com.game.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;

import java.util.List;

import org.junit.Test;

public class InitManagerTest {

    @Test
    public void channelListIsParsedAndFallsBackOnAnEmptyTypeOrBadJson() {
        List list = InitManager.parseChannelList("[{\"a\":\"ptbpay\",\"b\":\"平台币\"},{\"a\":\"sft\",\"b\":\"充值卡\"}]");
        assertEquals(2, list.size());
        assertEquals("sft", ((ChannelInfo) list.get(1)).msg);

        assertSame(YTAppService.defaultChannels,
                InitManager.parseChannelList("[{\"a\":\"ptbpay\",\"b\":\"平台币\"},{\"a\":\"\",\"b\":\"x\"}]"));
        assertSame(YTAppService.defaultChannels, InitManager.parseChannelList("not json"));
        assertSame(YTAppService.defaultChannels, InitManager.parseChannelList("[]"));
    }
}
