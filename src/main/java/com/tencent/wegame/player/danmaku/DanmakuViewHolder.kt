/*
 * Danmaku holder carrying the list ViewHolder that DanmakuAdapter sets and binds items to.
 */
package com.tencent.wegame.player.danmaku

import android.view.View
import com.lib.danmaku.core.view.adapter.BaseDanmakuAdapter
import lib.common.list.adapter.core.ViewHolder

class DanmakuViewHolder(itemView: View) : BaseDanmakuAdapter.BaseViewHolder(itemView) {
    var danmakuView: ViewHolder? = null
}
