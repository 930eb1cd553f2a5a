/*
 * Holds the roulette's speeds, tag-count rules and pixel sizes, with the sizes derived from dp
 * once at load. Setters are private, so code outside the object can only read these values.
 */
package com.tencent.privaza.individual.header.roulette

object RouletteConfig {
    val instance: RouletteConfig get() = this
    /**
     * Idle speed in degrees per rotation tick; because it is negative, the idle spin keeps
     * lowering the layout's rotateAngle.
     */
    var initialSpeed = -0.017f
        private set
    var slopThreshold = 1
        private set
    var maxSpeed = 6f
        private set
    var angleOffset = 90
        private set
    var maxTags = 20
        private set
    var minTags = 8
        private set
    // 手势转动角度的缩小倍率
    var speedScale = 1.8f
        private set

    val minRadius = DensityHelper.dpToPxRounded(39f)
    val maxRadius = DensityHelper.dpToPxRounded(236f).toFloat()

    val margin = DensityHelper.dpToPx(30f).toFloat()

    // 轨道之间的间隔
    private val trackSpace = arrayListOf(
            DensityHelper.dpToPxRounded(77f).toFloat(),
            DensityHelper.dpToPxRounded(40f).toFloat(),
            DensityHelper.dpToPxRounded(37f).toFloat())

    val trackOffset = DensityHelper.dpToPxRounded(120f)

    /**
     * Rounds a count up to 5, 10 or 20, so 7 gives 10; counts of 20 and above pass through
     * unchanged, so 23 stays 23.
     */
    fun roundTagCount(target: Int): Int {
        var result = target
        if (target < 5) {   //[0,5) 取5
            result = 5
        } else if (target >= 5 && target < 10) {    //[5, 10) 取10
            result = 10
        } else if (target >= 10 && target < 20) {   //[10, 20) 取 20
            result = 20
        }

        return result
    }

    // 计算到指定轨道为止的间隔之和
    fun sumTrackSpace(track: Int): Float {
        var sum = 0.0f
        // Sums gaps 0 through track inclusive, so track 1 gives 77dp plus 40dp in pixels; a
        // negative track gives 0, and the list has three entries, so track can be at most 2.
        if(track >= 0) {
            for (i in 0 .. track) {
                sum += trackSpace[i]
            }
        }
        return sum
    }

}
