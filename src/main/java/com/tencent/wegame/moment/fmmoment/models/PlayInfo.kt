package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep
import app.cache.CacheResult

/** A video's stream addresses, one entry per file type (ShortVideoHelper.buildVideoItems reads them). */
@Keep
class PlayInfo : CacheResult() {
    var data: List<VideoInfo>? = null
}
