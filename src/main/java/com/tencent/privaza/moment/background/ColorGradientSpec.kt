package com.tencent.privaza.moment.background

import android.graphics.Color

/** A colour's red, green and blue channels with the alpha its gradient starts at. */
class ColorGradientSpec {
    private var color: Int = 0
    private var alpha: Int = 0

    fun setColor(color: Int, alpha: Int) {
        this.color = color
        this.alpha = alpha
    }

    fun getAlpha(): Int = alpha

    fun getRed(): Int = Color.red(color)

    fun getGreen(): Int = Color.green(color)

    fun getBlue(): Int = Color.blue(color)
}
