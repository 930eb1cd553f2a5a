/*
 * Routes all logging through one static LogDelegate, which discards output until a real one is
 * installed with setDelegate. Static methods take an explicit tag, while instances carry a fixed
 * tag built when they are constructed. Both paths forward to the same delegate, so swapping it
 * affects every logger at once. The many method names collapse onto four levels: debug, info, warn
 * and error.
 */
package app.log2;

public class Logger {
    /**
     * Never null: it starts as the no-op logger, and setDelegate refuses null.
     */
    private static LogDelegate delegate = new NoOpLogger();

    /**
     * Instances read the static delegate on every call, so loggers created before this call also
     * switch to the new delegate.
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
        // The trace follows a newline, so msg "load failed" becomes "load failed\n" plus the trace
        // lines. A null throwable adds an empty trace.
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

    public static void d(String tag, String msg) {
        delegate.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        delegate.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        delegate.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        delegate.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        delegate.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        delegate.d(tag, msg);
    }

    /**
     * Verbose and logDebug both map to debug, since the delegate has no separate verbose level.
     */
    public static void verbose(String tag, String msg) {
        delegate.d(tag, msg);
    }

    /**
     * A caught throwable goes to the error level with its stack trace, under the tag "Logger".
     */
    public static void error(Throwable tr) {
        delegate.e(TAG, android.util.Log.getStackTraceString(tr));
    }

    public static void e(Throwable tr) {
        error(tr);
    }

    public static void log(Throwable tr) {
        error(tr);
    }

    public static void logError(Throwable tr) {
        error(tr);
    }

    public static void printStackTrace(Throwable tr) {
        error(tr);
    }

    private static final String TAG = "Logger";

    /**
     * The tag that this instance logs under: "module|part", or the module alone.
     */
    private final String tag;

    public Logger(String module) {
        this.tag = module;
    }

    public Logger(String module, String part) {
        this.tag = module + "|" + part;
    }

    /**
     * Instance methods mirror the static ones but always use this logger's tag.
     */
    public void d(String msg) {
        delegate.d(tag, msg);
    }

    public void debug(String msg) {
        delegate.d(tag, msg);
    }

    public void i(String msg) {
        delegate.i(tag, msg);
    }

    public void info(String msg) {
        delegate.i(tag, msg);
    }

    public void log(String msg) {
        delegate.i(tag, msg);
    }

    public void verbose(String msg) {
        delegate.d(tag, msg);
    }

    public void w(String msg) {
        delegate.w(tag, msg);
    }

    public void warn(String msg) {
        delegate.w(tag, msg);
    }

    public void e(String msg) {
        delegate.e(tag, msg);
    }

    public void error(String msg) {
        delegate.e(tag, msg);
    }

    /**
     * A logger for one module and one named part of it.
     */
    public static class TagLogger extends Logger {
        /**
         * Adds no behavior of its own; the tag is built exactly as in Logger.
         */
        public TagLogger(String name) {
            super(name);
        }

        public TagLogger(String module, String name) {
            super(module, name);
        }
    }

    public static class TaggedLogger extends Logger {
        /**
         * Only the two-part form is offered, so the tag always has the "module|part" shape.
         */
        public TaggedLogger(String module, String name) {
            super(module, name);
        }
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
     * Implementations receive the final tag. For throwables, they also receive the message already
     * joined with its stack trace.
     */
    public interface LogDelegate {
        void d(String tag, String msg);
        void e(String tag, String msg);
        void i(String tag, String msg);
        void w(String tag, String msg);
    }
}
