package com.tencent.stat;

/** Stand-in for the analytics SDK's log sink: where its log lines go when the app sets one. */
public interface StatCustomLogger {
    void debug(Object o);

    void info(Object o);

    void verbose(Object o);

    void warn(Object o);

    void error(Object o);

    void error(Exception e);
}
