package com.tencent.wegame.core.view

import android.content.Context

/** Makes the count badges that pages bind onto a view (BadgeView.bindTarget). */
object BadgeFactory {
    fun create(context: Context): BadgeView = BadgeView(context)
}
