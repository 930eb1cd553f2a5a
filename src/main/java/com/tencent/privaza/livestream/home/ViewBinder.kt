package com.tencent.privaza.livestream.home

/**
 * Receives the home views once, through HomeViewRefs.
 */
interface ViewBinder {
    /** The home views this page was bound to. */
    var picAndBkgViewProvider: HomeViewRefs

    fun bind(views: HomeViewRefs) {
        picAndBkgViewProvider = views
    }
}
