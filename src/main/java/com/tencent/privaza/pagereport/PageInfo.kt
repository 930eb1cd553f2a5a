/*
 * Describes a page to the visibility reporters: only its name is required, while tag, properties
 * and report mode default to empty, null and ReportMode.NONE.
 */
package com.tencent.privaza.pagereport

import java.util.Properties

interface PageInfo {

    /**
     * 页面名称
     */
    val pageName: String

    /**
     * 额外的标记（tag）
     */
    val pageTag: String
        get() = ""

    /**
     * 附加的属性
     */
    val attachedProperties: Properties?
        get() = null

    /**
     * 额外属性
     */
    val extraProperties: Properties?
        get() = null

    /**
     * 页面信息上报方式（默认不上报）
     */
    val reportMode: ReportMode
        get() = ReportMode.NONE
}
