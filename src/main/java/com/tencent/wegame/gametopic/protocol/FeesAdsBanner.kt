/*
 * Banner subtype that adds no fields of its own to BaseBanner.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep

@Keep
class FeesAdsBanner : BaseBanner() {
}
