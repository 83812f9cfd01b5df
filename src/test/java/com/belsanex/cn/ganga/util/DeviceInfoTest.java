package com.belsanex.cn.ganga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(0L, DeviceInfo.getStoredUserId());
        assertFalse(wrong.exists());

        writeCache(context, 0x00020191, 987654321L);
        assertEquals(987654321L, DeviceInfo.getStoredUserId());
    }
}
