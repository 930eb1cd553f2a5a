package com.tencent.privaza.individual.header.roulette

import android.graphics.RectF

/**
 * One concentric track of the roulette: its circle (rect) and its number counted outward.
 * capacity is the share of visible holders it was given; usedCount how many it holds so far.
 */
class RouletteTrackItem(val rect: RectF, val index: Int) {
    var capacity = 0
    var usedCount = 0

    /** A track's share of the visible holders grows with its circumference, so its radius. */
    val weight: Float get() = rect.width() / 2f

    fun reset() {
        capacity = 0
        usedCount = 0
    }
}
