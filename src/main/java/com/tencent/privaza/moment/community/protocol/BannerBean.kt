/*
 * Empty open base type extended by BigEventBean, MatchInfo and MomentAdsBean.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
open class BannerBean
