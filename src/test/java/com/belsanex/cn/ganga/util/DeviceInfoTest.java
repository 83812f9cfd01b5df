/*
 * Checks DeviceInfo against a cache file and against faked connectivity. writeCache writes a
 * 4-byte header and an 8-byte user id, big-endian as DataOutputStream writes them, to kb_idle.ini
 * in the app's "mmnwgame" directory. A wrong header makes the stored id read as 0 and deletes the
 * file, while the right header yields the id. A null mobile network entry is skipped: only the
 * wifi state decides whether the device counts as connected.
 */
package com.belsanex.cn.ganga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static File writeCache(Context context, int header, long userId) throws Exception {
        File file = new File(context.getDir("mmnwgame", Context.MODE_PRIVATE), "kb_idle.ini");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.writeInt(header);
        out.writeLong(userId);
        out.close();
        return file;
    }

    @Test
    public void storedUserIdComesFromTheCacheFileWithTheRightHeader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo.init(context);

        File wrong = writeCache(context, 0x00020192, 42L);
        // With the other header the id reads as 0 and the assertFalse that follows shows that the
        // file was deleted.
        assertEquals(0L, DeviceInfo.getStoredUserId());
        assertFalse(wrong.exists());

        writeCache(context, 0x00020191, 987654321L);
        // The same path is written again, now with the header that is accepted.
        assertEquals(987654321L, DeviceInfo.getStoredUserId());
    }

    private static NetworkInfo wifi(NetworkInfo.State state) {
        // The detailed state is taken from the coarse state by name, and the network is marked
        // available, so only the state differs between calls.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    @Test
    public void aMissingNetworkTypeIsSkippedNotCountedAsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo.init(context);
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null entry for mobile checks that a missing type is skipped rather than causing a
        // throw or counting as connected.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(NetworkInfo.State.DISCONNECTED));
        assertFalse(DeviceInfo.isNetworkConnected());

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(NetworkInfo.State.CONNECTED));
        assertTrue(DeviceInfo.isNetworkConnected());
    }
}
