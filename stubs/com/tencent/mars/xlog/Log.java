/*
 * Stand-in for the mars xlog library's Log (outside code that can't be had): levelled logging that
 * goes to the installed LogImp (an Xlog file appender), or to the Android log before one is set.
 */
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);

        void flush(boolean sync);
    }

    private static LogImp imp;
    private static int level = Xlog.LEVEL_VERBOSE;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    /** the lowest level written; the flag also turns the appender's console echo on or off */
    public static void setLevel(int newLevel, boolean consoleOpen) {
        level = newLevel;
        Xlog.setLogLevel(newLevel);
        Xlog.setConsoleLogOpen(consoleOpen);
    }

    public static void v(String tag, String msg) {
        write(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Xlog.LEVEL_ERROR, tag, msg);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String text = format == null || format.isEmpty() ? "" : String.format(format, args == null ? new Object[0] : args);
        write(Xlog.LEVEL_ERROR, tag, text + "  " + android.util.Log.getStackTraceString(tr));
    }

    public static void appenderFlush(boolean sync) {
        if (imp != null) {
            imp.flush(sync);
        }
    }

    private static void write(int msgLevel, String tag, String msg) {
        if (msgLevel < level) {
            return;
        }
        if (imp != null) {
            imp.log(msgLevel, tag, msg);
        } else {
            android.util.Log.println(Xlog.priority(msgLevel), tag, msg);
        }
    }
}
