/*
 * Showcase target fixed at the given coordinates; each call returns a new Point.
 */
package com.tencent.privaza.livestream.home

import android.graphics.Point

internal class PointProvider(private val x: Int, private val y: Int) : com.tencent.showcaseview.targets.Target {
    override fun getPoint(): Point {
        return Point(x, y)
    }
}
