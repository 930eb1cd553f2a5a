package com.tencent.privaza.livestream.home

/**
 * Receives the home views once, through HomeViewRefs.
 */
interface ViewBinder {
    fun bind(views: HomeViewRefs)
}
