/*
 * Turns fragment visibility changes into page reports. onVisible and onInVisible read report
 * settings from the fragment's arguments bundle first. When a key is missing or holds the wrong
 * type, they read the fragment itself if it implements PageInfo. Each callback then runs two
 * independent reports: one through the WG_ATTENTION reporter, keyed only by page name, and one
 * through whatever ReportMode the fragment declares, under its report name. Either, both or
 * neither may fire for the same fragment.
 */
package com.tencent.privaza.core.initsteps

import androidx.fragment.app.Fragment
import app.log2.Logger
import com.tencent.privaza.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.privaza.visibility.VisibleChangeListener
import java.util.Properties

class FragmentReportTracker : VisibleChangeListener {
    companion object {
        private const val TAG = "DSFragVisible"
        /**
         * Argument keys are built from this prefix; for example, the mode key is _ei_report_mode.
         */
        private const val PREFIX = "_ei_report"
        private const val ATTN_MODE = "${PREFIX}_mode"
        private const val ATTN_TAG = "${PREFIX}_name"
        private const val ATTN_EXTRAS = "${PREFIX}_extras"
        private const val ATTN_ROUTE_PARAMS = "${PREFIX}_params"

        private const val CONST_PREFIX = "_pi_report"
        /**
         * Public, unlike the other keys, and read by readPageName; a name stored here drives only
         * the WG_ATTENTION report.
         */
        const val ATTN_PAGE_NAME = "${CONST_PREFIX}_name"
    }

    private fun readReportExtras(fragment: Fragment): Properties? {
        // The as? cast binds before ?:, so a value under the key that is not a Properties falls
        // back to the PageInfo implementation, just as a missing one does.
        return fragment.arguments?.getSerializable(ATTN_EXTRAS) as? Properties
            ?: (fragment as? PageInfo)?.attachedProperties
    }

    private fun readReportMode(fragment: Fragment): ReportMode? {
        return fragment.arguments?.get(ATTN_MODE) as? ReportMode
            ?: (fragment as? PageInfo)?.reportMode
    }

    private fun readReportName(fragment: Fragment): String? {
        return fragment.arguments?.getString(ATTN_TAG)
            ?: (fragment as? PageInfo)?.pageTag
    }

    private fun readReportParams(fragment: Fragment): Properties? {
        return fragment.arguments?.getSerializable(ATTN_ROUTE_PARAMS) as? Properties
            ?: (fragment as? PageInfo)?.extraProperties
    }

    private fun readPageName(fragment: Fragment): String? {
        return fragment.arguments?.getString(ATTN_PAGE_NAME)
            ?: (fragment as? PageInfo)?.pageName
    }

    override fun onVisible(fragment: Fragment) {
        Logger.logDebug(TAG, "[onVisibleBegin] $fragment")

        // Report as wg attention event.
        run {
            val name = readPageName(fragment)
            // return@run leaves only this block, so a missing or empty page name still lets the
            // ReportMode report below run.
            if (name.isNullOrEmpty()) return@run

            ReportMode.WG_ATTENTION.reporter.reportVisibleBegin(fragment.context!!,
                object : PageInfo {
                    // Only pageName is overridden; the other PageInfo members keep the interface's
                    // defaults.
                    override val pageName: String
                        get() = name
                }
            )
        }

        run {
            // Both a ReportMode and a non-empty report name are needed, and that one report name
            // serves as both pageTag and pageName.
            val reportMode = readReportMode(fragment) ?: return@run
            val reportName = readReportName(fragment) ?: return@run
            if (reportName.isEmpty()) return@run

            reportMode.reportVisibleBegin(fragment.context!!,
                object : PageInfo {
                    // Extras and params are getters that re-read the fragment on each access, so
                    // the reporter sees the arguments as they are when it reads them, not as they
                    // were when the event fired.
                    override val attachedProperties: Properties?
                        get() = readReportExtras(fragment)

                    override val reportMode: ReportMode
                        get() = reportMode

                    override val extraProperties: Properties?
                        get() = readReportParams(fragment)

                    override val pageTag: String
                        get() = reportName

                    override val pageName: String
                        get() = reportName
                }
            )
        }
    }

    /**
     * Mirrors onVisible with the same lookups and the same two blocks, but ends each report with
     * reportVisibleEnd instead of reportVisibleBegin.
     */
    override fun onInVisible(fragment: Fragment) {
        Logger.logDebug(TAG, "[onVisibleEnd] $fragment")

        // Report as wg attention event.
        run {
            val name = readPageName(fragment)
            if (name.isNullOrEmpty()) return@run

            ReportMode.WG_ATTENTION.reporter.reportVisibleEnd(fragment.context!!,
                object : PageInfo {
                    override val pageName: String
                        get() = name
                }
            )
        }

        run {
            val reportMode = readReportMode(fragment) ?: return@run
            val reportName = readReportName(fragment) ?: return@run
            if (reportName.isEmpty()) return@run

            reportMode.reportVisibleEnd(fragment.context!!,
                object : PageInfo {
                    override val attachedProperties: Properties?
                        get() = readReportExtras(fragment)

                    override val reportMode: ReportMode
                        get() = reportMode

                    override val extraProperties: Properties?
                        get() = readReportParams(fragment)

                    override val pageTag: String
                        get() = reportName

                    override val pageName: String
                        get() = reportName
                }
            )
        }
    }
}
