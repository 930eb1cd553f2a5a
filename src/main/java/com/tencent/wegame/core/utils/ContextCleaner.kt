package com.tencent.wegame.core.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Lets a destroyed screen go: the input method manager keeps the last views that had focus, which
 * hold their activity; those that belong to the context are dropped.
 */
object ContextCleaner {
    @JvmStatic
    fun clear(context: Context?) {
        if (context == null) {
            return
        }
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        for (name in arrayOf("mCurRootView", "mServedView", "mNextServedView")) {
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name)
                field.isAccessible = true
                val view = field.get(manager) as? android.view.View ?: continue
                if (view.context === context) {
                    field.set(manager, null)
                }
            } catch (e: Exception) {
                // this platform keeps no such field
            }
        }
    }
}
