/*
 * Static device and app helpers that rely on an application context set by init; most lookups
 * catch every error and return a neutral value such as null, 0, false or an empty string. They
 * cover storage choice, manifest metadata, network state, the signing certificate, and a user id
 * that is cached in memory and read back from files on external or private storage.
 */
package com.belsanex.cn.ganga.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belsanex.android.ahelper.APaymentUnity;
import com.belsanex.cn.ganga.codec.StringCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.Random;

public final class DeviceInfo {

    /**
     * Set by init; getters that need it fail or fall back if init was not called first.
     */
    private static Context appContext;

    private static Random random;

    /**
     * Public object that other code can synchronize on; nothing in this class uses it.
     */
    static public Object lock = new Object();

    private static Handler mainHandler;

    /**
     * Network types checked by isNetworkConnected, in this order.
     */
    private static final int networkTypes[] = { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX };

    /**
     * Zero means no id has been found yet, so a lookup that finds nothing is repeated on the next
     * call.
     */
    private static long cachedUserId = 0;

    public static void init(Context context) {
        // Storing the application context rather than the given one avoids holding on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        } else {
            return null;
        }
    }

    /**
     * Creates a Handler on the main looper once; if the context is missing, the failure is caught
     * and creation is tried again on the next call.
     */
    public static Handler getHandler() {
        if (mainHandler == null) {
            try {
                mainHandler = new Handler(getContext().getMainLooper());
            } catch (Throwable t) {
                mainHandler = null;
            }
        }
        return mainHandler;
    }

    public static String getStoragePath() {
        String storagePath = new String();
        // External storage is used only when it is mounted with more than 300 KB free; otherwise a
        // private app directory with the same name is used, and the directory is created if
        // absent.
        if (hasStorageSpace(300))
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + '/' + "Sonnenblume";
        else
            storagePath = getContext().getDir("Sonnenblume", Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return storagePath;
    }

    public final static boolean hasEnoughStorage() {
        return hasStorageSpace(300);
    }

    /**
     * Free space is computed as available blocks times block size, divided by 1024 to get KB, and
     * compared with requirement; for example 1000 blocks of 4096 bytes give 4000 KB, which passes
     * a 300 requirement. An unmounted card or any error returns false.
     */
    public static boolean hasStorageSpace(int requirement) {
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                String sd = Environment.getExternalStorageDirectory().getPath();
                StatFs statfs = new StatFs(sd);
                long blockSize = statfs.getBlockSize();
                long bytes = statfs.getAvailableBlocks() * blockSize;
                bytes /= 1024;
                return bytes > requirement;
            }

        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Reads the manifest metadata value and substitutes a fixed default when it is missing;
     * getAppId and getChannelId follow the same pattern.
     */
    public static String getCustomer(Context context) {
        String customer = getMetaString(context, "com.belsanex.customer");
        if (customer == null) {
            customer = "EXAMPLECO";
        }
        return customer;
    }

    public static String getAppId(Context context) {
        String appId = getMetaString(context, "com.belsanex.appid");
        if (appId == null) {
            appId = "EXAMPLECO";
        }
        return appId;
    }

    public static String getChannelId(Context context) {
        String channelId = getMetaString(context, "com.belsanex.channelid");
        if (channelId == null) {
            channelId = "EXAMPLECO";
        }
        return channelId;
    }

    public static long getUserId() {
        return APaymentUnity.getUserId(getContext());
    }

    /**
     * Returns an empty string when there is no context, no active network, or an error.
     */
    public static String getNetworkExtraInfo() {
        String info = null;
        try {
            if (getContext() == null) {
                return "";
            }
            ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                info = "";
            } else {
                info = networkInfo.getExtraInfo();
            }
        } catch (Throwable t) {
            info = "";
        }
        return info;
    }

    /**
     * The first network type that is connected or connecting makes the result true; types with no
     * info are skipped, and any error leaves it false.
     */
    public static boolean isNetworkConnected() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {
                if (connectivityManager.getNetworkInfo(networkType) == null) {
                    continue;
                }
                NetworkInfo.State state = connectivityManager.getNetworkInfo(networkType).getState();
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    connected = true;
                    break;
                }
            }
        } catch (Throwable e) {

        }
        return connected;
    }

    /**
     * A missing metadata bundle or key, or any lookup error, gives null.
     */
    public static String getMetaString(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            value = bundle.getString(key);
        } catch (Throwable t) {
        }
        return value;
    }

    /**
     * Gives 0 for a missing bundle or key, or on error.
     */
    public static int getMetaInt(Context context, String key) {
        int value = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            value = bundle.getInt(key);
        } catch (Throwable t) {
        }
        return value;
    }

    /**
     * Decodes with the platform default charset.
     */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes);
    }

    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }

    public static Random getRandom() {
        if (random == null)
            random = new Random();
        return random;
    }

    /**
     * Takes the first signing certificate, turns its bytes into a String, logs it, then encodes it
     * with StringCodec; any exception yields an empty string.
     */
    public static String getSignature() {
        String sig = "";
        try {
            PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signs[] = pinfo.signatures;
            Signature sign = signs[0];
            sig = new String(sign.toByteArray());
            LogUtil.debug("sign", sig);
            Log.v("sig", sig);
            sig = StringCodec.encode(sig);
            Log.v("sig", sig);
        } catch (Exception e) {
            sig = "";
        }

        return sig;
    }

    /**
     * Returns 0 for a null or absent file. A short read or a wrong leading int deletes the file
     * and returns 0; otherwise the long that follows the header is the id.
     */
    private static long readUserIdFromFile(File cacheFile) {
        long userId = 0;
        if (cacheFile == null || !cacheFile.exists()) {
            return 0;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            int length = (int) cacheFile.length();
            byte[] bytes = new byte[length];
            int readLength = fis.read(bytes);
            if (readLength != length) {
                fis.close();
                cacheFile.delete();
                return 0;
            }
            PacketReader reader = new PacketReader(bytes, 0, length);
            // A cache file without the expected header is discarded
            if (reader.readInt() != 0x00020191) {
                fis.close();
                cacheFile.delete();
                return 0;
            }
            userId = reader.readLong();
            fis.close();
        } catch (Exception e) {
            closeQuietly(fis);
        }
        return userId;
    }

    private static File getCacheFile() {
        File f = null;
        try {
            // The external cache file is offered only under the same 300 KB free-space rule;
            // otherwise null is returned, which readUserIdFromFile treats as no id.
            if (hasStorageSpace(300)) {
                String appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + '/' + "mmnwgame";
                java.io.File file = new java.io.File(appPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                f = new java.io.File(file, "kb_idle.ini");
            } else {
                f = null;
            }
        } catch (Exception e) {
            f = null;
        }
        return f;
    }

    /**
     * Looks up the id in this order: the in-memory cache, APaymentUnity, the external cache file,
     * then the private cache file. A negative id from any source is stored as 0.
     */
    public static long getStoredUserId() {
        if (cachedUserId != 0) {
            return cachedUserId;
        }
        cachedUserId = APaymentUnity.getUserId(getContext());

        // Fall back to the id cached on external storage, then in the app's private dir
        if (cachedUserId == 0) {
            File cacheFile = getCacheFile();
            cachedUserId = readUserIdFromFile(cacheFile);

            if (cachedUserId == 0) {
                cacheFile = getInternalCacheFile();
                cachedUserId = readUserIdFromFile(cacheFile);

            }

            if (cachedUserId < 0) {
                cachedUserId = 0;
            }
        }

        return cachedUserId;
    }

    /**
     * Returns null if the private directory cannot be obtained.
     */
    private static File getInternalCacheFile() {
        File f = null;
        try {
            String appPath = getContext().getDir("mmnwgame", Context.MODE_PRIVATE).getAbsolutePath();
            java.io.File file = new java.io.File(appPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            f = new java.io.File(file, "kb_idle.ini");
        } catch (Exception e) {

        }
        return f;
    }

    /**
     * Has no error handling, so a missing context or telephony failure is thrown to the caller.
     */
    public static String getDeviceId2() {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getSubscriberId2() {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    /**
     * Runs a shell read of the first block device's cid file and keeps the first output line,
     * trimmed; no output or an IOException leaves an empty string, and the process is always
     * destroyed.
     */
    public static String getSdCardCid() {
        String cid = "";
        String line = "";
        Process pro = null;
        Runtime runtime = Runtime.getRuntime();
        try {
            pro = runtime.exec("cat /sys/block/mmcblk0/device/cid");
            InputStreamReader input = new InputStreamReader(pro.getInputStream());
            LineNumberReader reader = new LineNumberReader(input);
            while (line != null) {
                line = reader.readLine();
                if (line != null) {
                    cid = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (pro != null) {
                pro.destroy();
            }
        }
        return cid;
    }
}
