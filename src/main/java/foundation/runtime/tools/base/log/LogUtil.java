package foundation.runtime.tools.base.log;

import android.util.Log;

/**
 * The app's log: tagged lines to the Android log at a level, and {@link Logger}, a logger bound to a module prefix
 * and a name whose lines are tagged "prefix|name". {@link #level} is how much is logged (5: everything, down to the
 * detailed lines that callers guard with it).
 */
public class LogUtil {

    public static int level = 4;

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(Throwable tr) {
        Log.e("LogUtil", Log.getStackTraceString(tr));
    }

    public static void printStackTrace(Throwable tr) {
        error(tr);
    }

    public static void logException(Throwable tr) {
        error(tr);
    }

    /** Logs the parts, joined as text, when the level is detailed (5). */
    public static void log(String tag, Object... parts) {
        if (level < 5) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.v(tag, sb.toString());
    }

    public static class Logger extends app.log2.Logger {
        private final String tag;
        private final String name;

        public Logger(String prefix, String name) {
            super(prefix, name);
            this.tag = prefix + "|" + name;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void d(String msg) {
            Log.d(tag, msg);
        }

        public void i(String msg) {
            Log.i(tag, msg);
        }

        public void w(String msg) {
            Log.w(tag, msg);
        }

        public void e(String msg) {
            Log.e(tag, msg);
        }

        public void debug(String msg) {
            d(msg);
        }

        public void info(String msg) {
            i(msg);
        }

        public void log(String msg) {
            i(msg);
        }

        public void warn(String msg) {
            w(msg);
        }

        public void error(String msg) {
            e(msg);
        }
    }
}
