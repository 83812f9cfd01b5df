/*
 * Checks that the GameConfig singleton, loaded under Robolectric from the config file shipped with
 * the build, reports orientation 1 and login mode 1.
 */
package com.belsanex.cn.ganga.u3733.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

    @Test
    public void readsTheShippedConfigFile() {
        GameConfig config = GameConfig.getInstance();
        assertEquals(1, config.orientation);
        assertEquals(1, config.loginMode);
    }
}
