package framework.runtime.tools.base.log;

import android.util.Log;

/** The access service's log: tagged lines to the Android log. */
public class WGLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
