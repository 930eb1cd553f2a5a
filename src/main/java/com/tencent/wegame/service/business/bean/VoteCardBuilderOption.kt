package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

/** One option of a vote card being built. */
@Keep
class VoteCardBuilderOption {
    var text: String = ""
}
