/*
 * Drives the host-facing activity stub against the test server. A normal onCreate loads the pay
 * channels, the notice, the contact number, the client IP and the city. With the server stopped,
 * init shows one network prompt after at least 2 seconds and records no IP. Exit reports that no
 * exiter is provided.
 */
package com.belsanex.cn.ganga.u3733.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.game.sdk.SdkTestBase;
import com.game.sdk.YTAppService;
import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.util.LoadingUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends SdkTestBase {

    @Test
    public void onCreateInitialisesTheSdkFromTheServer() throws Exception {
        Activity game = gameActivity();
        // Portrait is set to 0 first, so reading 1 through reflection later shows that onCreate
        // set it.
        YTSDKManager.getInstance(game).setIsPortrait(0);
        adapter().activityStub().onCreate(game);
        // Loaded channels replace the defaultChannels reference, so a reference check shows that
        // the load finished.
        waitFor("the pay channels", () -> YTAppService.channels != YTAppService.defaultChannels);
        // Moves the main looper's clock 30 seconds on so that delayed work posted during init can
        // run.
        idleFor(30000);
        waitFor("the notice", () -> YTAppService.notice != null);

        assertEquals(5, YTAppService.channels.size());
        assertEquals("shengpayh5", ((ChannelInfo) YTAppService.channels.get(3)).payType);
        assertEquals("游戏公告", YTAppService.notice.title);
        assertEquals("800000001", YTAppService.serviceQq);
        assertEquals("127.0.0.1", YTAppService.clientIp);
        waitFor("the city", () -> !YTAppService.cityId.isEmpty());
        Field portrait = YTSDKManager.class.getDeclaredField("isPortrait");
        portrait.setAccessible(true);
        assertEquals(1, portrait.get(ActivityStubImpl.sdkManager));
        assertFalse(LoadingUtil.isShowing());
    }

    @Test
    public void initGivesUpWithItsPromptWhenTheServerIsDown() throws Exception {
        server.stop();
        server = null; // the next test starts a fresh one
        // Cleared so the assertNull at the end shows that the failed init stored no IP.
        YTAppService.clientIp = null;
        long start = SystemClock.uptimeMillis();
        adapter().activityStub().onCreate(gameActivity());
        waitFor("the prompt", () -> {
            idleFor(500);
            return ShadowToast.getLatestToast() != null;
        });
        // At least 2000 ms of uptime must pass, and only one toast may show, before init gives up.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("亲，请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingUtil.isShowing());
        assertNull(YTAppService.clientIp);
    }

    @Test
    public void exitTellsTheGameThereIsNoExiter() throws Exception {
        // A one-element array lets the anonymous listener record the callback.
        boolean[] heard = new boolean[1];
        adapter().exiter().exit(gameActivity(), new SFOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                heard[0] = true;
            }
        });
        assertTrue(heard[0]);
    }
}
