/*
 * Builds the app-internal app_expose page link for a reported item. The scheme comes from the
 * app_page_scheme string resource, and the query carries the reported id, the report type as text
 * and the ROOM feed type. The method only returns the URI string and opens nothing itself.
 */
package com.tencent.wegame.homepage

import android.net.Uri
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.service.business.expose.ExposeProtocol

object ExposeReportService : ExposeProtocol {
    override fun resolveValue(be_report_id: String, reportType: Int): String{
        val target = Uri.Builder()
                .scheme(ContextHolder.getApplicationContext().getString(R.string.app_page_scheme))
                .authority("app_expose")
                .appendQueryParameter("be_report_id", be_report_id)
                .appendQueryParameter("report_type", "" + reportType)
                .appendQueryParameter("type", FeedType.ROOM.value)
                .build().toString()

        return target
    }
}
