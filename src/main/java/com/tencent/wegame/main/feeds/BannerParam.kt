package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

/**
 * The body of a banner list request (BannerInfoService); no caller sets a field yet.
 */
@Keep
class BannerParam
