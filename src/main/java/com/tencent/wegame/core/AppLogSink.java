package com.tencent.wegame.core;

import app.log.XlogHelper;
import app.log2.Logger;

/** The app's log lines (Logger), written to the log files that start opens (XlogHelper). */
class AppLogSink implements Logger.LogDelegate {
    @Override
    public void d(String tag, String msg) {
        XlogHelper.debug(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        XlogHelper.error(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        XlogHelper.info(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        XlogHelper.warn(tag, msg);
    }
}
