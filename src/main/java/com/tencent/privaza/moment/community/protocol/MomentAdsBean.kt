/*
 * BannerBean subtype that adds no fields of its own.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class MomentAdsBean : BannerBean() {

}
