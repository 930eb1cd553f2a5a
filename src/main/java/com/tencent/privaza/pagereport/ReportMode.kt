/*
 * Selects, per page, which PageVisibilityReporter receives its visibility events. Each entry
 * resolves its reporter once from PageReporter when the enum is initialized and forwards both
 * calls to it. The companion instead reads PageReporter.pageInfoReporter on every call. Pages of
 * the other PageInfo type, whose members may be null, are adapted before forwarding.
 */
package com.tencent.privaza.pagereport

import android.content.Context

/**
 * [PageVisibilityReporter] 实现类枚举，用来为页面选择上报的方式
 */
enum class ReportMode(workerGetter: () -> PageVisibilityReporter) : PageVisibilityReporter {

    /**
     * Event Info Report
     */
    EI(EiReporterFactory),

    /**
     * Event Info Report with Duration
     */
    EI_WITH_DURATION(EiWithDurationReporterFactory),

    /**
     * no report implementation
     */
    NONE(NoneReporterFactory),

    /**
     * The page's visit as an attention event, keyed by its page name
     */
    WG_ATTENTION(PageInfoReporterFactory);

    /**
     * Each factory object just returns one PageReporter property; WG_ATTENTION gets
     * pageInfoReporter, the same reporter the companion returns as default.
     */
    private object EiReporterFactory : () -> PageVisibilityReporter {
        override fun invoke(): PageVisibilityReporter = PageReporter.eventReporter
    }

    private object EiWithDurationReporterFactory : () -> PageVisibilityReporter {
        override fun invoke(): PageVisibilityReporter = PageReporter.eventWithDurationReporter
    }

    private object PageInfoReporterFactory : () -> PageVisibilityReporter {
        override fun invoke(): PageVisibilityReporter = PageReporter.pageInfoReporter
    }

    private object NoneReporterFactory : () -> PageVisibilityReporter {
        override fun invoke(): PageVisibilityReporter = PageReporter.noneReporter
    }

    companion object {
        fun getDefaultReporter(): PageVisibilityReporter = PageReporter.pageInfoReporter
    }

    /**
     * Evaluated once per entry at enum initialization, so later changes to the PageReporter
     * property are not seen here.
     */
    val reporter = workerGetter()

    override fun reportVisibleBegin(context: Context, page: PageInfo) = reporter.reportVisibleBegin(context, page)

    override fun reportVisibleEnd(context: Context, page: PageInfo) = reporter.reportVisibleEnd(context, page)

    /** The same for a page that names itself through methods (com.tencent.wegame.pagereport.PageInfo). */
    fun reportVisibleBegin(context: Context, page: com.tencent.wegame.pagereport.PageInfo) = reportVisibleBegin(context, asPageInfo(page))

    fun reportVisibleEnd(context: Context, page: com.tencent.wegame.pagereport.PageInfo) = reportVisibleEnd(context, asPageInfo(page))

    /**
     * Wraps without copying: each getter reads the source page on access, turning a null name or
     * tag into an empty string and a null mode into NONE.
     */
    private fun asPageInfo(page: com.tencent.wegame.pagereport.PageInfo): PageInfo = object : PageInfo {
        override val pageName: String get() = page.pageName ?: ""
        override val pageTag: String get() = page.pageTag ?: ""
        override val attachedProperties get() = page.attachedProperties
        override val extraProperties get() = page.extraProperties
        override val reportMode: ReportMode get() = page.reportMode ?: NONE
    }
}
