/*
 * Stand-in for the crash-reporting SDK's helper (a reporting service that can't be had): keeps the
 * app id, version, user id, log folder and on/off switch that start hands it; it reports nothing.
 */
package app.framework.core.crash;

import android.content.Context;

public class CrashReportHelper {
    private static String appId;
    private static String appVersion;
    private static String userId;
    private static String logDir;
    private static boolean enabled;

    public static void init(Context context, String crashAppId, boolean debug, String version) {
        appId = crashAppId;
        appVersion = version;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setLogDir(String dir) {
        logDir = dir;
    }
}
