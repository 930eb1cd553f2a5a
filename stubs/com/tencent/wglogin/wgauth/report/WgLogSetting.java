package com.tencent.wglogin.wgauth.report;

import java.util.Properties;

/** Stand-in for the sign-in SDK's log setting: holds the app's event sink and hands it the SDK's sign-in events. */
public class WgLogSetting {
    private static volatile EventReporter eventReporter;

    public static void setEventReporter(EventReporter reporter) {
        eventReporter = reporter;
    }

    static void report(String id, Properties values) {
        EventReporter reporter = eventReporter;
        if (reporter != null) {
            reporter.onEvent(id, values);
        }
    }
}
