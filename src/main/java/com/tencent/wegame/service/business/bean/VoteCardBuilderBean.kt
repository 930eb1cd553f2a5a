package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

/**
 * A vote card being built for a moment, sent in the publish request's votes. Its fields and
 * checks (options, validity) are still to be written from the vote builder's callers.
 */
@Keep
open class VoteCardBuilderBean
