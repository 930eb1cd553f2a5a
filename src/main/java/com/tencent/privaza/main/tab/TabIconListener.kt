/*
 * Callback receiving a TabConf together with a StateListDrawable for that tab.
 */
package com.tencent.privaza.main.tab

import android.graphics.drawable.StateListDrawable

interface TabIconListener {

    fun applyIcon(conf: TabConf, drawable: StateListDrawable)

}
