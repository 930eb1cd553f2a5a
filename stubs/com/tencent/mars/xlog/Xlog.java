/*
 * Stand-in for the mars xlog library's Xlog (outside code that can't be had): a plain-text file
 * appender, one file a day named <prefix>_yyyyMMdd.xlog in the log folder, with an optional echo to
 * the Android log. It writes no compressed or encrypted format.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static int level = LEVEL_VERBOSE;
    private static boolean consoleOpen;
    private static long maxFileSize;
    private static File logDir;
    private static String prefix = "log";
    private static final String[] NAMES = {"V", "D", "I", "W", "E"};

    public static void appenderOpen(int newLevel, int mode, String cacheDir, String logDirPath, String namePrefix,
                                    int cacheDays, String pubKey) {
        level = newLevel;
        logDir = new File(logDirPath);
        logDir.mkdirs();
        prefix = namePrefix;
    }

    public static void setLogLevel(int newLevel) {
        level = newLevel;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /** a day's file that has reached this size takes no more lines */
    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    static int priority(int xlogLevel) {
        return android.util.Log.VERBOSE + Math.min(Math.max(xlogLevel, 0), LEVEL_ERROR);
    }

    @Override
    public synchronized void log(int msgLevel, String tag, String msg) {
        if (msgLevel < level) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.println(priority(msgLevel), tag, msg);
        }
        if (logDir == null) {
            return;
        }
        File file = new File(logDir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
        if (maxFileSize > 0 && file.length() >= maxFileSize) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer out = new FileWriter(file, true)) {
            out.write(time + " " + NAMES[Math.min(Math.max(msgLevel, 0), LEVEL_ERROR)] + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    @Override
    public void flush(boolean sync) {
    }
}
