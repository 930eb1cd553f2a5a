/*
 * Receives the start and end of a page's visibility, each with a Context.
 */
package com.tencent.privaza.pagereport

import android.content.Context

/**
 * 页面可见性变化上报接口
 */
interface PageVisibilityReporter {

    fun reportVisibleBegin(context: Context, page: PageInfo)

    fun reportVisibleEnd(context: Context, page: PageInfo)
}
