package com.tencent.wglogin.wgauth.h;

import com.tencent.wglogin.wgauth.report.LoginEvents;

/**
 * Stand-in for the sign-in SDK's step timer, under the name the app calls: a step's start, success and
 * failure (with its code and reason) go to the app's event sink with the time each took.
 */
public class e_2 {
    public static void a(String step, long time) {
        LoginEvents.start(step, time);
    }

    public static void b(String step, long time) {
        LoginEvents.end(step, time, 0, null);
    }

    public static void a(String step, long time, int code, String reason) {
        LoginEvents.end(step, time, code, reason);
    }
}
