package app.framework.login.log.bridge;

/** Holds the callback that the login library's logging is routed to (set at start by CoreInitTask). */
public class LogConfigurator {
    private static LogCallback callback;

    public static void setCallback(LogCallback logCallback) {
        callback = logCallback;
    }
}
