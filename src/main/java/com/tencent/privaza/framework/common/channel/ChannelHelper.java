/*
 * Works out the app's channel string. It first asks ApkChannelReader for the "cChannelId" value
 * stored in the installed APK file. If that is empty, it reads the CHANNEL key from the
 * channel.ini asset and translates it through the channel_mapping.ini asset. Read errors are
 * caught, so a missing source only moves the lookup to the next fallback.
 */
package com.tencent.privaza.framework.common.channel;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ChannelHelper {

    private static final String TAG = "ChannelHelper";

    /**
     * The APK value wins whenever it is non-empty. Otherwise the asset result is returned as is,
     * and that result is never empty because readChannelAsset falls back to "default".
     */
    public static String getChannel(Context context) {

        String channel = readChannelApk(context);
        Log.e(TAG, "readChannelAPK channel = " + channel);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = readChannelAsset(context);
        Log.e(TAG, "readChannelAsset channel = " + channel);
        return channel;

    }

    /**
     * Any exception from the path lookup or the reader leaves "", which makes getChannel fall
     * through to the assets. A null result is handled the same way, by TextUtils.isEmpty in the
     * caller.
     */
    private static String readChannelApk(Context context) {
        String channel = "";
        try {
            String appPath = context.getPackageCodePath();
            File baseDir = new File(appPath);
            channel = ApkChannelReader.readValue(baseDir, "cChannelId");
        } catch (Exception e) {

        }
        return channel;
    }

    /**
     * Close errors are printed and not rethrown, so a close inside a finally block cannot replace
     * the value already read.
     */
    private static void closeQuietly(Closeable closeable) {
        if (null == closeable) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readChannelAsset(Context context) {
        AssetManager assetManager = context.getAssets();
        String channelStr = null;
        InputStream is = null;
        InputStreamReader reader = null;
        String defaultStr = null;
        try {
            is = assetManager.open("channel.ini");
            Properties properties = new Properties();
            properties.load(is);
            defaultStr = properties.getProperty("CHANNEL");

        } catch (Exception E) {
            E.printStackTrace();

        } finally {
            closeQuietly(is);
        }

        // The mapping file is decoded as UTF-8 through a reader, while channel.ini above is loaded
        // from the raw stream. The CHANNEL value is used as the lookup key.
        try{
            is = assetManager.open("channel_mapping.ini");
            reader = new InputStreamReader(is, "UTF-8");
            Properties properties = new Properties();
            properties.load(reader);
            if(null != defaultStr) {
                channelStr = properties.getProperty(defaultStr);
            }
        }catch (Exception e) {
            e.printStackTrace();

        }finally {
            // Closing the reader also closes the asset stream it wraps.
            closeQuietly(reader);
        }

        // Example: CHANNEL=abc with mapping abc=xyz gives "xyz". With no mapping entry it gives
        // "abc". With no channel.ini it gives "default".
        if(TextUtils.isEmpty(channelStr)) {
            if(TextUtils.isEmpty(defaultStr)) {
                defaultStr = "default";
            }
        } else  {
            defaultStr = channelStr;
        }

        return defaultStr;
    }

}
