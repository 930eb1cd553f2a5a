package com.tencent.wegame.framework.common.view

import android.view.View

/** A click listener that drops repeated taps (SafeClickListener) and hands the rest to onViewClick. */
abstract class BaseOnClickListener : SafeClickListener() {
    final override fun onClicked(v: View?) {
        onViewClick(v)
    }

    abstract fun onViewClick(view: View?)
}
