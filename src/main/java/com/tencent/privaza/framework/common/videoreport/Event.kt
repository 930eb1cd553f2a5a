/*
 * Video report events, each carrying its numeric string code as value.
 */
package com.tencent.privaza.framework.common.videoreport

import androidx.annotation.Keep

@Keep
enum class Event(val value:String) {
    wg_buffering_duration("99001001"),  //缓冲时长
    wg_play_error("99001002"),  //播放失败
    wg_play_duration("99001003")  //播放时长
}
