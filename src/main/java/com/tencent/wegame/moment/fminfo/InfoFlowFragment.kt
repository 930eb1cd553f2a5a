/*
 * Declares a fragment that reports its page name as moment_info_flow and takes on the Listener,
 * PrefetchMarker and PageInfo contracts.
 */
package com.tencent.wegame.moment.fminfo

import com.tencent.privaza.datasource.ActionFragment
import com.tencent.privaza.moment.PrefetchMarker
import com.tencent.wegame.moment.fminfo.callbacks.Listener
import com.tencent.wegame.pagereport.PageInfo

class InfoFlowFragment : ActionFragment(), Listener, PrefetchMarker, PageInfo {
    override fun getPageName(): String = "moment_info_flow"

    companion object
}
