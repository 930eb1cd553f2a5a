/*
 * Wraps an optional list of VoteCardPublishedBean entries, which stays null until assigned.
 */
package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep
import com.tencent.privaza.service.business.bean.VoteCardPublishedBean

@Keep
class VoteSetInfo {
    var votes: List<VoteCardPublishedBean>? = null
}
