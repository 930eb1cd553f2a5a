package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import app.cache.CacheResult

/**
 * The answer to a settings request (SettingRequestParam): the result code and message.
 */
@Keep
class SettingResponse : CacheResult()
