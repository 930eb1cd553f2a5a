/*
 * Connects DsItem list items to the danmaku view layer. getItemType gets a view type for the
 * item's class from DsRegistry and stores the item's layout id under that type. createViewHolder
 * looks up the class and layout id for the type, inflates the layout and wraps it in a
 * DanmakuViewHolder. bindViewHolder hands that wrapped view to the item.
 */
package com.tencent.wegame.player.danmaku

import android.content.Context
import android.view.LayoutInflater
import com.lib.danmaku.core.view.adapter.BaseDanmakuAdapter
import com.lib.danmaku.core.view.model.Danmaku
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.DsRegistry

class DanmakuAdapter(private val context: Context) : BaseDanmakuAdapter() {

    override fun getItemType(obj: Any?): Int {
        val item = obj as? DsItem
        val type = DsRegistry.getViewType(item?.javaClass)
        DsRegistry.getInstance().putLayoutId(type, item?.getLayoutId() ?: 0)
        return type
    }

    override fun createViewHolder(viewType: Int): BaseDanmakuAdapter.BaseViewHolder {
        val clazz = DsRegistry.getItemClass(viewType)
        val layoutId = DsRegistry.getLayoutId(viewType)
        // A zero layout id means none was stored for this type, so creation fails and names the
        // item class.
        if (layoutId == 0) {
            throw RuntimeException("${clazz.simpleName} must override getlayoutId and layoutResId must != 0")
        }
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        return DanmakuViewHolder(view).apply {
            danmakuView = ViewHolder(view)
        }
    }

    override fun bindViewHolder(position: Int, viewHolder: BaseDanmakuAdapter.BaseViewHolder, danmaku: Danmaku) {
        val data = danmaku.getData()
        val item = data as? DsItem
        if (viewHolder is DanmakuViewHolder) {
            // Each item is bound twice at position 0: first plainly, then with a payload list
            // whose only entry is the danmaku. Holders of other types are left unbound.
            item?.bindViewHolder(viewHolder.danmakuView!!, 0)
            item?.bindViewHolder(viewHolder.danmakuView!!, 0, mutableListOf<Any>(danmaku))
        }
    }

}
