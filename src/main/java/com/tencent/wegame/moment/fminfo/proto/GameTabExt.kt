/*
 * Video extras, each a nullable string that starts null.
 */
package com.tencent.wegame.moment.fminfo.proto

import androidx.annotation.Keep

@Keep
class GameTabExt {
    /**
     * vid-视频vid
     * duration-时长 （视频字段）
     * total_play-总播放量 （视频字段）
     * */
    var vid: String? = null
    var total_play: String? = null
    var duration: String? = null
}
