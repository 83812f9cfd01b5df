package com.game.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.u3733.config.Constants;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.login.LoginPage;
import com.game.sdk.net.ResultCallback;
import com.game.sdk.request.AccountApi;
import com.game.sdk.util.MResource;
import com.game.sdk.util.TaskExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import channelserver.ChannelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the SDK against the server stand-in, as the host program would, with the SDK's static state cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static ChannelServer server;

    @Before
    public void startServerAndClearState() throws Exception {
        // The server is static and started once per JVM, so accounts and orders outlive each test;
        // names made per test keep them apart.
        if (server == null) {
            server = ChannelServer.start();
            // Points the JVM's proxy at the server, so the SDK's own URLs reach it. unreachable()
            // relies on this proxy port.
            ChannelServer.pointJvmAt(server);
        }
        // The SDK keeps its state in static fields. Each named field is reset, so no test sees
        // another test's singleton, context, cookie or login.
        clear("com.game.sdk.YTSDKManager", "instance");
        clear("com.game.sdk.util.ConfigHolder", "instance", "appContext", "sessionCookie");
        clear("com.game.sdk.net.InitManager", "instance", "context", "channelsLoaded", "noticeLoaded", "ipLookedUp",
                "initRetryCount", "payInitRetryCount", "cityRetryCount");
        clear("com.game.sdk.db.UserLoginDb", "instance");
        clear("com.game.sdk.util.ActivityStack", "instance");
        clear("com.game.sdk.pay.sftpay.ShengFuCardService", "instance");
        clear("com.game.sdk.login.LoginPage", "context", "currentUser", "loginListener", "splashView");
        clear("com.game.sdk.ui.ChargeActivity", "paymentListener");
        clear("com.belsanex.cn.ganga.u3733.stub.ActivityStubImpl", "sdkManager");
        clear("com.game.sdk.YTAppService", "userInfo", "loggedIn", "notice");
        // Putting the default object back lets a reference check tell when the channels have been
        // loaded again.
        YTAppService.channels = YTAppService.defaultChannels;
    }

    /** Lets the background work a test started post its results within it, not into the next test's cleared state. */
    @After
    public void finishBackgroundWork() throws Exception {
        // TaskExecutor's pool is private, so it is read by reflection to wait for its pollers as
        // well as for AsyncTask's pool.
        Field field = TaskExecutor.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor pollers = (ThreadPoolExecutor) field.get(TaskExecutor.getInstance());
        // This is a one-element array, so the lambda can count across polls.
        int[] quietPolls = {0};
        waitFor("background work", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Both pools must be idle on two polls in a row. Idling the looper can post work that
            // starts a new task, so one quiet poll is not enough.
            quietPolls[0] = idle(tasks) && idle(pollers) ? quietPolls[0] + 1 : 0;
            return quietPolls[0] == 2;
        });
    }

    private static boolean idle(ThreadPoolExecutor pool) {
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    private static void clear(String className, String... names) throws Exception {
        Class<?> c = Class.forName(className);
        for (String name : names) {
            Field f = c.getDeclaredField(name);
            // Only static fields can be cleared with a null owner, so an instance field fails
            // loudly here.
            if (!Modifier.isStatic(f.getModifiers())) {
                throw new IllegalArgumentException(name);
            }
            f.setAccessible(true);
            Class<?> t = f.getType();
            // Boolean fields become false, int fields 0 and all other fields null. Field.set
            // unboxes the first two.
            f.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : null);
        }
    }

    /** The adapter factory, loaded by the name the host reads from Constants. */
    protected static IAdapterFactory adapter() throws Exception {
        // newInstance needs a public no-argument constructor on the named class.
        return (IAdapterFactory) Class.forName(new String(Constants.adapterClassName)).newInstance();
    }

    /** A plain game activity, as the host has one. */
    protected static Activity gameActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, while background tasks talk to the server. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Each wait has its own 20-second real-time limit.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Background threads post their results to the main looper. Idling it runs those
            // posts, and the sleep gives the threads time to go on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the latest toast says the text. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the action with the server out of reach: the JVM's proxy points at a closed port. */
    protected static void unreachable(Runnable action) {
        // Both proxy ports are put back to the saved http port in the finally block, so later
        // tests reach the server even if the action throws.
        String port = System.getProperty("http.proxyPort");
        // Nothing listens on port 1, so every connection through the proxy fails.
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", port);
        }
    }

    /** Opens the screen an intent names, as the system would. */
    protected static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static int id(String name) {
        return MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", name);
    }

    /** Lets the main looper's clock run on, for delayed work. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Registers a fresh account at the server, then signs it in as a player does (host login, login page); returns its name. */
    protected static String signIn(IAdapterFactory factory, Activity game) throws Exception {
        // The name is "p" and up to nine digits of nanoTime; for example, 123456789012345 gives
        // "p789012345".
        String name = "p" + System.nanoTime() % 1000000000L;
        boolean[] registered = new boolean[1];
        AccountApi.registerNew(game, name, "secret1", new ResultCallback() {
            @Override
            public void onSuccess(ResponseData result) {
                registered[0] = true;
            }

            @Override
            public void onFailure(ResponseData result) {
                fail("register: " + result);
            }
        });
        waitFor("registration", () -> registered[0]);
        // Logging in with null params starts the login page, which is built from that intent.
        factory.userManager().login(game, null);
        Activity page = Robolectric.buildActivity(LoginPage.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ((TextView) page.findViewById(MResource.getIdByName(page, "id", "et_username"))).setText(name);
        ((TextView) page.findViewById(MResource.getIdByName(page, "id", "et_pwd"))).setText("secret1");
        page.findViewById(MResource.getIdByName(page, "id", "btn_login")).performClick();
        // Waits for the SDK's own flag, not for the host listener, which may be unset.
        waitFor("login", () -> YTAppService.loggedIn);
        return name;
    }
}
