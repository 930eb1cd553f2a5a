package app.log2;

public class Logger {
    /**
     * Logging stays silent until setDelegate installs a real delegate.
     */
    private static LogDelegate delegate = new NoOpLogger();

    /**
     * A null argument is ignored, so delegate is never null and the static methods need no null
     * check.
     */
    public static void setDelegate(LogDelegate newDelegate) {
        if (newDelegate != null) {
            delegate = newDelegate;
        }
    }

    public static void error(String tag, String msg) {
        delegate.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        delegate.e(tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void info(String tag, String msg) {
        delegate.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        delegate.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        delegate.d(tag, msg);
    }

    /**
     * No-op 实现，默认不输出日志
     */
    public static class NoOpLogger implements LogDelegate {
        @Override
        public void d(String tag, String msg) {
            // Do nothing
        }

        @Override
        public void e(String tag, String msg) {
            // Do nothing
        }

        @Override
        public void i(String tag, String msg) {
            // Do nothing
        }

        @Override
        public void w(String tag, String msg) {
            // Do nothing
        }
    }

    /**
     * Backend that the static Logger methods forward to, one method per level.
     */
    public interface LogDelegate {
        void d(String tag, String msg);
        void e(String tag, String msg);
        void i(String tag, String msg);
        void w(String tag, String msg);
    }
}
