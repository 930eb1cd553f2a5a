package lib.base.common.log;

/**
 * Module-tagged logging for the media picker's Java pages, on top of the app's Logger: each
 * Logger writes under "module|tag".
 */
public final class Logging {

    private Logging() {
    }

    public static void logThrowable(Throwable t) {
        app.log2.Logger.printStackTrace(t);
    }

    public static class Logger {
        private final String tag;

        public Logger(String module, String tag) {
            this.tag = module + "|" + tag;
        }

        public void debug(String msg) {
            app.log2.Logger.d(tag, msg);
        }

        public void info(String msg) {
            app.log2.Logger.i(tag, msg);
        }

        public void warn(String msg) {
            app.log2.Logger.w(tag, msg);
        }

        public void error(String msg) {
            app.log2.Logger.e(tag, msg);
        }
    }
}
