package com.tencent.wegame.resource

import android.app.Activity
import android.content.Context
import f.g.b.d.a.c.a
import f.g.b.d.a.d.c_2

class ShortcutHelper private constructor() {

    /**
     * 判断是否已经包含指定名称
     * @param context
     * @param name 名称
     */
    fun hasShortcut(context: Context, name: String): Boolean {
        val shortcutHelper = c_2.a(context)
        return shortcutHelper.a().contains(name)
    }

    fun cleanUp(ac: Activity) {
        a.e(ac)
    }

    private object SingletonHolder {
        val sharedHelper: ShortcutHelper = ShortcutHelper()
    }

    companion object {

        val helper: ShortcutHelper
            get() = SingletonHolder.sharedHelper
    }
}
