package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep
import app.cache.CacheResult

/** The answer to a moment video's info request, which the video detail keeps pending while it is open. */
@Keep
class ResponseUGCInfo : CacheResult()
