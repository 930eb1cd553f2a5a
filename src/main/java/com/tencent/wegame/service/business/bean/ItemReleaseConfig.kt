/*
 * Groups sell, play, display and download states, each starting as a fresh ItemSell.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

@Keep
class ItemReleaseConfig {
    var sell: ItemSell = ItemSell()
    var play: ItemSell = ItemSell()
    var display: ItemSell = ItemSell()
    var download: ItemSell = ItemSell()
}
