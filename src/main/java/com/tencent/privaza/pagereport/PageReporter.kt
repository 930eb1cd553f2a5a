/*
 * Hooks Activity pause and resume into page visibility reporting. After register, each resumed
 * Activity sends a begin report and each paused one sends an end report. Each report goes first to
 * the default reporter from ReportMode and then, for an Activity that implements PageInfo, to the
 * reporter chosen by its reportMode. An Activity that is not a PageInfo is wrapped so its class
 * name serves as the page name. The four reporter properties only log by default and may be
 * replaced.
 */
package com.tencent.privaza.pagereport

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * 上报器提供工具类
 */
object PageReporter {

    /**
     * ReportMode.getDefaultReporter reads this on every call, so a replacement takes effect at
     * once; it logs the page name, while the other three log the page tag.
     */
    var pageInfoReporter: PageVisibilityReporter = object : PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
            Log.d("PageReport", "[PI] [reportPageVisibleBegin] page=${page.pageName}")
        }

        override fun reportVisibleEnd(context: Context, page: PageInfo) {
            Log.d("PageReport", "[PI] [reportPageVisibleEnd] page=${page.pageName}")
        }
    }

    /**
     * This and the next two are read only once, when the ReportMode entries are first built, so a
     * replacement must be assigned before ReportMode is first used.
     */
    var eventReporter: PageVisibilityReporter = object : PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
            Log.d("PageReport", "[EI] [reportPageVisibleBegin] page=${page.pageTag}")
        }

        override fun reportVisibleEnd(context: Context, page: PageInfo) {
            Log.d("PageReport", "[EI] [reportPageVisibleEnd] page=${page.pageTag}")
        }
    }

    var eventWithDurationReporter: PageVisibilityReporter = object : PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
            Log.d("PageReport", "[EI_WITH_DURATION] [reportPageVisibleBegin] page=${page.pageTag}")
        }

        override fun reportVisibleEnd(context: Context, page: PageInfo) {
            Log.d("PageReport", "[EI_WITH_DURATION] [reportPageVisibleEnd] page=${page.pageTag}")
        }
    }

    var noneReporter: PageVisibilityReporter = object : PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
            Log.d("PageReport", "[NONE] [reportPageVisibleBegin] page=${page.pageTag}")
        }

        override fun reportVisibleEnd(context: Context, page: PageInfo) {
            Log.d("PageReport", "[NONE] [reportPageVisibleEnd] page=${page.pageTag}")
        }
    }

    private val lifecycleCallbacks = ActivityLifecycle()

    /**
     * Adds the one shared callbacks instance; reports start only with the next pause or resume
     * after this call.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private class ActivityLifecycle : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {
            if (activity is PageInfo) {
                // The default reporter runs before the page's own mode, both here and on resume.
                ReportMode.getDefaultReporter().reportVisibleEnd(activity, activity)
                activity.reportMode.reportVisibleEnd(activity, activity)
            } else if (activity != null) {
                // Activity without PageInfo: only the default reporter is told, with the class
                // name as page name and an empty tag.
                ReportMode.getDefaultReporter().reportVisibleEnd(activity, PausedActivityPage(activity))
            }
        }

        override fun onActivityResumed(activity: Activity?) {
            if (activity is PageInfo) {
                ReportMode.getDefaultReporter().reportVisibleBegin(activity, activity)
                activity.reportMode.reportVisibleBegin(activity, activity)
            } else if (activity != null) {
                ReportMode.getDefaultReporter().reportVisibleBegin(activity, ResumedActivityPage(activity))
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}

        private class PausedActivityPage(private val activity: Activity) : PageInfo {
            override val pageName: String get() = activity::class.java.name
        }

        private class ResumedActivityPage(private val activity: Activity) : PageInfo {
            override val pageName: String get() = activity::class.java.name
        }
    }
}
