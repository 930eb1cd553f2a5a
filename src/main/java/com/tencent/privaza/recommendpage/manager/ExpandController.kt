/*
 * Lets a child view ask its host to expand or collapse.
 */
package com.tencent.privaza.recommendpage.manager

interface ExpandController {
    fun setExpanded2(expanded: Boolean, listener : LoadCallback, logStr : String)
}
