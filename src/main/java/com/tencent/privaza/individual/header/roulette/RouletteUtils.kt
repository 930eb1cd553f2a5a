package com.tencent.privaza.individual.header.roulette

import android.graphics.Rect

/**
 * Geometry of the roulette: slots on a track, a holder's angle, and touch movement turned into
 * rotation about the wheel's centre (layoutRect's centre, in the same parent coordinates).
 */
object RouletteUtils {

    /** Holders that fit round a track, one per trackOffset of its circumference. */
    fun slotCount(track: RouletteTrackItem): Int {
        val circumference = Math.PI * track.rect.width()
        return Math.max(1, (circumference / RouletteConfig.trackOffset).toInt())
    }

    /**
     * Holders share the track evenly from angleOffset (the top); odd tracks are turned half a
     * step so that neighbouring tracks don't line up.
     */
    fun angleOf(track: RouletteTrackItem, trackIndex: Int): Double {
        val step = 360.0 / Math.max(1, track.capacity)
        val stagger = if (track.index % 2 == 1) step / 2 else 0.0
        return RouletteConfig.angleOffset + trackIndex * step + stagger
    }

    /** Unsigned angle in degrees between two touch points, seen from the wheel's centre. */
    fun moveAngle(x1: Float, y1: Float, x2: Float, y2: Float, layoutRect: Rect): Double {
        val cx = layoutRect.exactCenterX().toDouble()
        val cy = layoutRect.exactCenterY().toDouble()
        val a1 = Math.atan2(y1 - cy, x1 - cx)
        val a2 = Math.atan2(y2 - cy, x2 - cx)
        var diff = Math.abs(Math.toDegrees(a2 - a1))
        if (diff > 180) diff = 360 - diff
        return diff
    }

    /**
     * The part of a fling's velocity (px/s) along the wheel's turning direction at (x, y);
     * positive turns it clockwise on screen.
     */
    fun flingVelocity(x: Float, y: Float, vx: Float, vy: Float, layoutRect: Rect): Double {
        val dx = x - layoutRect.exactCenterX().toDouble()
        val dy = y - layoutRect.exactCenterY().toDouble()
        val r = Math.hypot(dx, dy)
        if (r == 0.0) return 0.0
        return (vx * -dy + vy * dx) / r
    }
}
