/*
 * Wraps two Play Core split-install calls behind one lazily created instance.
 */
package com.tencent.wegame.resource

import android.app.Activity
import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

class ShortcutHelper private constructor() {

    /**
     * 判断是否已经包含指定名称
     * @param context
     * @param name 名称
     */
    fun hasShortcut(context: Context, name: String): Boolean {
        val shortcutHelper = SplitInstallManagerFactory.create(context)
        return shortcutHelper.a().contains(name)
    }

    fun cleanUp(ac: Activity) {
        // SplitCompat makes installed split modules' code and resources available to this
        // activity.
        SplitCompat.installActivity(ac)
    }

    private object SingletonHolder {
        /**
         * Built once, on first access to SingletonHolder, so helper and getInstance return the
         * same object.
         */
        val sharedHelper: ShortcutHelper = ShortcutHelper()
    }

    companion object {

        val helper: ShortcutHelper
            get() = SingletonHolder.sharedHelper

        @JvmStatic
        fun getInstance(): ShortcutHelper = helper
    }
}
