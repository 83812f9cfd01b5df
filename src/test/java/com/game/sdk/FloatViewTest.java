/*
 * Checks the floating icon that the SDK adds to the game's window. onCreate plus onResume adds
 * exactly one icon, and clicking it starts OrderPanel. onStop removes it. After the user signs in,
 * the host listener hears the user id once and the icon is back. signIn and the server come from
 * SdkTestBase.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.game.sdk.login.OrderPanel;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatViewTest extends SdkTestBase {

    private static List<View> floats(Activity game) {
        List<View> found = new ArrayList<>();
        // The window manager may hold other views, so only those with the iv_float id are counted.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v.getId() == MResource.getIdByName(game, "id", "iv_float")) {
                found.add(v);
            }
        }
        return found;
    }

    @Test
    public void floatIconFollowsTheGameWindowAndLoginAndOpensTheOrders() throws Exception {
        IAdapterFactory factory = adapter();
        Activity game = gameActivity();
        factory.activityStub().onCreate(game);
        factory.activityStub().onResume(game);
        assertEquals(1, floats(game).size());
        floats(game).get(0).performClick();
        assertEquals(OrderPanel.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        factory.activityStub().onStop(game);
        assertEquals(0, floats(game).size());

        // Failures are recorded as "failed " plus the reason, so the size and id checks catch a
        // failed login as well as a missing one.
        List<String> host = new ArrayList<>();
        factory.userManager().setUserListener(game, new SFOnlineLoginListener() {
            @Override
            public void onLogout(Object params) {
            }

            @Override
            public void onLoginSuccess(SFOnlineUser user, Object params) {
                host.add(user.channelUserId);
            }

            @Override
            public void onLoginFailed(String reason, Object params) {
                host.add("failed " + reason);
            }
        });
        signIn(factory, game);
        assertEquals(1, host.size());
        assertEquals(YTAppService.userInfo.userId, host.get(0));
        // The icon returns after login even though onStop removed it earlier.
        assertEquals(1, floats(game).size());
    }
}
