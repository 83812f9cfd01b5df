package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.u3733.config.Constants;
import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import channelserver.ChannelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The host's start, run under Robolectric against the server stand-in; prints each step. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ChannelServer server = ChannelServer.start();
        ChannelServer.pointJvmAt(server);
        System.out.println("1. server stand-in on 127.0.0.1:" + server.port() + ", JVM proxy and certificate trust set");

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        String factoryName = new String(Constants.adapterClassName);
        IAdapterFactory factory = (IAdapterFactory) Class.forName(factoryName).newInstance();
        factory.activityStub().onCreate(game);
        factory.activityStub().onResume(game);
        System.out.println("2. loaded " + factoryName + "; activityStub().onCreate and onResume called");

        // Initialisation counts as done once YTAppService.channels no longer refers to the default
        // list, that is, once a fetched list has replaced it.
        runUntil(() -> YTAppService.channels != YTAppService.defaultChannels);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // notice.php is asked after 30 s
        // After the 30-second jump, waits for both the notice and a non-empty cityId before
        // printing them.
        runUntil(() -> YTAppService.notice != null && !YTAppService.cityId.isEmpty());
        StringBuilder channels = new StringBuilder();
        for (Object channel : YTAppService.channels) {
            channels.append(' ').append(((ChannelInfo) channel).payType).append('=').append(((ChannelInfo) channel).name);
        }
        System.out.println("3. SDK initialised: pay channels" + channels);
        System.out.println("   notice #" + YTAppService.notice.id + " " + YTAppService.notice.title + ": " + YTAppService.notice.content);
        System.out.println("   service QQ " + YTAppService.serviceQq + ", client ip " + YTAppService.clientIp + ", city " + YTAppService.cityId);

        factory.userManager().setUserListener(game, new SFOnlineLoginListener() {
            public void onLogout(Object p) {
                System.out.println("   listener: onLogout");
            }

            public void onLoginSuccess(SFOnlineUser user, Object p) {
                System.out.println("   listener: onLoginSuccess");
            }

            public void onLoginFailed(String reason, Object p) {
                System.out.println("   listener: onLoginFailed " + reason);
            }
        });
        factory.userManager().login(game, null);
        // login only starts an activity; its intent is taken from the shadow and built with
        // setup() so the login screen really runs, and a latest dialog afterwards is printed as
        // the notice being shown.
        Intent screen = shadowOf(game).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(type, screen).setup();
        System.out.println("4. login opened " + type.getName() + (ShadowDialog.getLatestDialog() != null ? " with the notice shown" : ""));

        factory.exiter().exit(game, new SFOnlineExitListener() {
            public void onNoExiterProvide() {
                System.out.println("5. exit: listener heard onNoExiterProvide");
            }
        });
        server.stop();
    }

    /** Runs the main looper while the SDK's background requests talk to the stand-in. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Stops after 20 s whether or not done holds and does not throw, so callers go on with
        // whatever state there is; each pass runs queued main-looper tasks, then sleeps 20 ms to
        // give the background requests time to answer.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
