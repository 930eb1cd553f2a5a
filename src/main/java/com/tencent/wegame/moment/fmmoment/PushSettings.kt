package com.tencent.wegame.moment.fmmoment

/** The feed types by the name the feed builders use: FeedType, its code read as value. */
typealias PushSettings = FeedType
