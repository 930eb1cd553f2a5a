package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.view.View
import app.viewcontroller.ViewController

/**
 * Common parent for the post views.
 */
open class BasePostFragment : ViewController() {
    /** The controller's view and context, by the names the video detail calls them. */
    fun requireView(): View = contentView

    fun requireContext(): Context = context
}
