package app.debug.log;

import android.util.Log;

/**
 * A logger for one module and one part of it, writing to the Android log as "module|part".
 */
public class Logger {
    private final String tag;

    public Logger(String module, String part) {
        this.tag = module + "|" + part;
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }
}
