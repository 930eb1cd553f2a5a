package com.tencent.wglogin.wgauth.report;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/** Part of the sign-in SDK stand-in: builds the events its reporter and step timer send to the app's sink. */
public class LoginEvents {
    private static final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static void report(String id, String key, Object value, Object error) {
        Properties values = new Properties();
        values.setProperty(key, String.valueOf(value));
        if (error != null) {
            values.setProperty("error", String.valueOf(error));
        }
        WgLogSetting.report(id, values);
    }

    public static void start(String step, long time) {
        starts.put(step, time);
    }

    public static void end(String step, long time, int code, String reason) {
        Long start = starts.remove(step);
        Properties values = new Properties();
        values.setProperty("code", String.valueOf(code));
        values.setProperty("cost", String.valueOf(start == null ? 0 : time - start));
        if (reason != null) {
            values.setProperty("reason", reason);
        }
        WgLogSetting.report(step, values);
    }
}
