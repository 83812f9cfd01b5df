package com.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.game.sdk.SdkTestBase;
import com.game.sdk.YTAppService;
import com.game.sdk.domain.ResponseData;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PublicCallsTest extends SdkTestBase {

    @Test
    public void gameGoldIsTheSignedInAccountsBalance() throws Exception {
        IAdapterFactory factory = adapter();
        Activity game = gameActivity();
        factory.activityStub().onCreate(game);
        // The name returned by signIn is the one funded, so the 30 belongs to the account that
        // ConfigHolder asks about.
        server.fund(signIn(factory, game), 30);
        ResponseData gold = ConfigHolder.getInstance(game).fetchGameGold(
                SignUtil.buildActionSign("getGameGold", System.currentTimeMillis(), YTAppService.clientKey));
        assertEquals(1, gold.code);
        assertEquals(0, gold.mode);
        assertEquals(30, gold.count);
    }

    @Test
    public void anOrderTheServerNeverAnswersIsNull() {
        unreachable(() -> assertNull(ConfigHolder.getInstance(RuntimeEnvironment.getApplication()).submitPay("1", 6, "gem", "gem",
                "s1", "r1", "role", "1", "ptbpay", "", "", "", "")));
    }

    @Test
    public void answersWithoutACookieOrWithABareOneAreRead() throws Exception {
        String[] cookie = new String[1];
        // Port 0 lets the system pick a free loopback port; the handler always answers the 2 bytes
        // of ok and adds Set-Cookie only once cookie[0] is set.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            if (cookie[0] != null) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie[0]);
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        http.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
            ConfigHolder holder = ConfigHolder.getInstance(RuntimeEnvironment.getApplication());
            assertEquals("ok", TextCodec.readString(holder.postRequestUrlConn(url, null, false, false)));
            // With no Set-Cookie header, sessionCookie stays null; after HUOSHUID=s1 it holds s1,
            // the value without the name.
            assertNull(ConfigHolder.sessionCookie);
            cookie[0] = "HUOSHUID=s1";
            assertEquals("ok", TextCodec.readString(holder.postRequestUrlConn(url, null, false, false)));
            assertEquals("s1", ConfigHolder.sessionCookie);
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void metaDataGivesTheIds() {
        // The five ids are cleared first, so the asserted values can only have come from
        // readMetaData.
        YTAppService.appId = YTAppService.gameId = YTAppService.agentId = YTAppService.clientId = YTAppService.clientKey = null;
        ErrorDialogUtil.readMetaData(RuntimeEnvironment.getApplication());
        assertEquals("1001", YTAppService.appId);
        assertEquals("1001", YTAppService.gameId);
        assertEquals("default", YTAppService.agentId);
        assertEquals("1", YTAppService.clientId);
        assertEquals("a7c3e1f09b2d4c68", YTAppService.clientKey);
    }
}
