/*
 * Static helpers that log under one fixed tag and check whether this app holds a given permission.
 */
package app.lanlezo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class LanleZo {

    private static boolean debugEnabled;

    public static void logWarn(Object log) {
        // debugEnabled starts false, so warnings are dropped unless it is set.
        if (debugEnabled) {
            Log.w("LanleZo", log + "");
        }
    }

    public static void logError(String tag, Throwable ex) {
        Log.e("LanleZo", tag + "", ex);
    }

    public static void logErrorMessage(Object log) {
        // Appending "" turns a null argument into the text "null".
        Log.e("LanleZo", log + "");
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        try {
            // Any exception is logged and counted as not granted.
            result = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            logError("checkPermission error", e);
        }

        return result;
    }

}
