package app.framework.login.log.bridge;

/** Where the login library's log lines go, one method a level. */
public interface LogCallback {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
