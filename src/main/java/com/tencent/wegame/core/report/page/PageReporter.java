/*
 * Both public methods go through one private report, which sends an event named page_finish or
 * page_destroy with a single page property holding the activity's fully qualified class name,
 * using the application context rather than the activity.
 */
package com.tencent.wegame.core.report.page;

import android.app.Activity;
import android.content.Context;

import com.tencent.wegame.service.business.ReportServiceProtocol;

import java.util.Properties;

import app.service.ServiceManager;

/**
 * Reports when a page is finished and when it is destroyed, with the page's class name.
 */
public class PageReporter {

    public static void onActivityFinish(Activity activity) {
        report(activity, "page_finish");
    }

    public static void onActivityDestroy(Activity activity) {
        report(activity, "page_destroy");
    }

    private static void report(Activity activity, String event) {
        // With no report service registered, the event is dropped quietly before any properties
        // are built.
        ReportServiceProtocol reportService = ServiceManager.getService(ReportServiceProtocol.class);
        if (reportService == null) {
            return;
        }
        Properties properties = new Properties();
        properties.setProperty("page", activity.getClass().getName());
        Context context = activity.getApplicationContext();
        reportService.traceEvent(context, event, properties);
    }
}
