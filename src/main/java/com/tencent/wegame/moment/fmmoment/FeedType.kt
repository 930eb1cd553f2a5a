package com.tencent.wegame.moment.fmmoment

/**
 * Codes are not contiguous: 9 is unused and EVALUATION is 1001. Lookups by code must match these
 * values exactly.
 */
enum class FeedType(val code: Int) {
    /**
     * 文字动态
     */
    TEXT(4),

    /**
     * 图片动态
     */
    IMAGE(5),

    /**
     * 视频动态
     */
    VIDEO(6),

    /**
     * 转发动态
     */
    FORWARD(7),

    /**
     * 综合内容动态
     */
    UGC(8),

    /**
     * 图集动态
     */
    IMAGE_GALLERY(10),

    /**
     * 文章动态
     */
    ARTICLE(11),

    /**
     * 评价动态
     */
    EVALUATION(1001);

    /** The code, as the owner line reads it. */
    val value: Int get() = code
}
