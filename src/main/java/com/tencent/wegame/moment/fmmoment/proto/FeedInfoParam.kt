package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep

/** Asks for one moment (iid) as the user uid sees it. */
@Keep
class FeedInfoParam(var iid: String, var uid: String)
