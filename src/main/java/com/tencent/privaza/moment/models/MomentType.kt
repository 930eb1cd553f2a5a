/*
 * Moment kinds with fixed integer codes; ordinal never equals code, so use code.
 */
package com.tencent.privaza.moment.models

enum class MomentType(val code: Int) {
    POST(5), ARTICLEH5(11), VIDEO_UGC(8), VIDEO_TVK(6), TEXT(4), FORWARD(7), GALLERY(10), EVALUATION(1001)
}
