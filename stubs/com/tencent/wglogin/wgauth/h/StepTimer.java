package com.tencent.wglogin.wgauth.h;

import com.tencent.wglogin.wgauth.report.LoginEvents;

/**
 * Stand-in for the sign-in SDK's step timer: a step's start, success and
 * failure (with its code and reason) go to the app's event sink with the time each took.
 */
public class StepTimer {
    public static void start(String step, long time) {
        LoginEvents.start(step, time);
    }

    public static void succeed(String step, long time) {
        LoginEvents.end(step, time, 0, null);
    }

    public static void fail(String step, long time, int code, String reason) {
        LoginEvents.end(step, time, code, reason);
    }
}
