package com.tencent.wegame.core.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** What a page does as it goes away. */
object ActivityUtils {
    /** The soft keyboard lets go of the page's window. */
    @JvmStatic
    fun onActivityDestroy(activity: Activity) {
        val inputMethods = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        activity.window?.decorView?.windowToken?.let { inputMethods.hideSoftInputFromWindow(it, 0) }
    }
}
