package com.tencent.wegame.moment.fmmoment

/** The feed types by the name the owner line uses: FeedType (its code read as value). */
typealias FeedContentType = FeedType
