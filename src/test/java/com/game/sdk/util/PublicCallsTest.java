package com.game.sdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.game.sdk.SdkTestBase;
import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PublicCallsTest extends SdkTestBase {

    @Test
    public void gameGoldIsTheSignedInAccountsBalance() throws Exception {
        IAdapterFactory factory = adapter();
        Activity game = gameActivity();
        factory.activityStub().onCreate(game);
        server.fund(signIn(factory, game), 30);
        ResponseData gold = ConfigHolder.getInstance(game).fetchGameGold(
                SignUtil.buildActionSign("getGameGold", System.currentTimeMillis(), YTAppService.clientKey));
        assertEquals(1, gold.code);
        assertEquals(0, gold.mode);
        assertEquals(30, gold.count);
    }

    @Test
    public void metaDataGivesTheIds() {
        YTAppService.appId = YTAppService.gameId = YTAppService.agentId = YTAppService.clientId = YTAppService.clientKey = null;
        ErrorDialogUtil.readMetaData(RuntimeEnvironment.getApplication());
        assertEquals("1001", YTAppService.appId);
        assertEquals("1001", YTAppService.gameId);
        assertEquals("default", YTAppService.agentId);
        assertEquals("1", YTAppService.clientId);
        assertEquals("a7c3e1f09b2d4c68", YTAppService.clientKey);
    }
}
