package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

/**
 * The ext_data of a video feed item (FeedsItemInfo.parseVideoExtData), beside NewGameExt,
 * EvalutationExt and DiscountGameExt; no caller reads a field of it yet.
 */
@Keep
class VideoExt
