package com.tencent.privaza.livestream.home

import android.graphics.Point

internal class PointProvider(private val x: Int, private val y: Int) : com.tencent.showcaseview.t.a {
    override fun a(): Point {
        return Point(x, y)
    }
}
