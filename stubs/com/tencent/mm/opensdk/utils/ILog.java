package com.tencent.mm.opensdk.utils;

/** Stand-in for the WeChat SDK's log sink interface (the SDK can't be had): where the SDK's log lines go. */
public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
