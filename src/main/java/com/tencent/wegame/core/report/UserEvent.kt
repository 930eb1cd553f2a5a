package com.tencent.wegame.core.report

/**
 * Names of the app's pages as the reports carry them.
 */
object UserEvent {

    /** A page's report name: its id's name (e.g. splash_page). */
    @JvmStatic
    fun buildCanonical(pageId: Enum<*>): String = pageId.name
}
