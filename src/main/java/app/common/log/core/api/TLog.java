package app.common.log.core.api;

/** The log facade the sign-in channel writes to: levelled lines through the app's logger (app.log2.Logger). */
public final class TLog {
    private TLog() {
    }

    /** A logger for one module and part, as the app's logger has it. */
    public static class Logger extends app.log2.Logger {
        public Logger(String module, String part) {
            super(module, part);
        }
    }

    public static void d(String tag, String msg) {
        app.log2.Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        app.log2.Logger.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        app.log2.Logger.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        app.log2.Logger.verbose(tag, msg);
    }

    public static void w(String tag, String msg) {
        app.log2.Logger.w(tag, msg);
    }
}
